/*
 * Stand-in for com.taobao.sophix.SophixApplication, the entry Application of Aliyun Sophix hot patch
 * (com.aliyun.ams:alicloud-android-hotfix; no registry here serves it). The real SDK loads the class
 * named by @SophixEntry as the app's real Application; with no patch loader here this is a plain
 * Application and hands control to nobody, so the manifest should name the real Application.
 */
package com.taobao.sophix;

import android.app.Application;

public class SophixApplication extends Application {
}
