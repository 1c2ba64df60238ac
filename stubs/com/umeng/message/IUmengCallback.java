/*
 * Stand-in for com.umeng.message.IUmengCallback, the U-Push result callback of PushAgent's enable and
 * disable (com.umeng.umsdk:push; no registry here serves it).
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
