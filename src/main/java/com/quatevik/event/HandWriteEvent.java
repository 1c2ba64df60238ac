/*
 * An immutable value object: the constructor sets every field once, and the getters only read them
 * back, so a receiver can't change the event.
 */
package com.quatevik.event;

/**
 * A hand-written signature from the signature pad (PaintActivity): whether one was saved, the
 * image file, its name and which signature slot it fills (type) with the signer (sign).
 */
public class HandWriteEvent {
    private final boolean success;
    private final String path;
    private final String displayName;
    private final int type;
    private final String sign;

    /**
     * Arguments are stored as given; a null path, displayName or sign is not rejected.
     */
    public HandWriteEvent(boolean success, String path, String displayName, int type, String sign) {
        this.success = success;
        this.path = path;
        this.displayName = displayName;
        this.type = type;
        this.sign = sign;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getType() {
        return type;
    }

    public String getSign() {
        return sign;
    }
}
