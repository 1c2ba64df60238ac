/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.interactive.common.type.Size (SenseTime SenseID
 * interactive liveness, a vendor SDK; no registry here serves it): a frame's width and height.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
