/*
 * Stand-in for com.umeng.message.api.UPushRegisterCallback (com.umeng.umsdk:push; no registry here
 * serves it): the answer to PushAgent.register, the device token or why there is none.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
