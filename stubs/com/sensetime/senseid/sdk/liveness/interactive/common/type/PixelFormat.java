/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat (SenseTime
 * SenseID interactive liveness, a vendor SDK; no registry here serves it): the layout of a frame.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public enum PixelFormat {
    NV21
}
