/*
 * Stand-in for com.taobao.sophix.listener.PatchLoadStatusListener (Aliyun Sophix hot patch; no
 * registry here serves it). The stand-in SophixManager loads no patch, so it never calls onLoad.
 */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
