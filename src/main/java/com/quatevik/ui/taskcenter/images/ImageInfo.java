/*
 * Holds one image's media metadata together with the picker's selection state, and is passed
 * between screens as JSON or through Serializable extras. Equality uses only the path, so list
 * lookups such as contains, indexOf and remove match any instance with the same path. This lets a
 * selection restored from JSON line up with freshly loaded images. The checked flag and
 * checkedPosition are changed in place by the picker and read by the grid adapter to draw the
 * selection number.
 */
package com.quatevik.ui.taskcenter.images;

import android.text.TextUtils;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String mediaId;
    private String path;
    private String displayName;
    private String mimeType;
    private int width;
    private int height;
    private long size;

    /**
     * TextUtils.equals treats two null paths as equal, so two instances without a path compare
     * equal; mediaId, size and every other field are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }

        if(obj instanceof ImageInfo) {
            return TextUtils.equals(((ImageInfo)obj).getPath(), getPath());
        }else {
            return false;
        }
    }

    /**
     * Selection state kept on the image itself; checkedPosition is the zero-based index in the
     * selection list, e.g. the third selected image holds 2 and the grid shows 3.
     */
    private boolean checked;
    private int checkedPosition;
    private int imgePosition;

    public String getMediaId() {
        return mediaId;
    }

    public int getImgePosition() {
        return imgePosition;
    }

    public void setImgePosition(final int imgePosition) {
        this.imgePosition = imgePosition;
    }

    public void setMediaId(final String mediaId) {
        this.mediaId = mediaId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(final String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(final long size) {
        this.size = size;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(final int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public void setChecked(final boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "mediaId='" + mediaId + '\'' +
                ", path='" + path + '\'' +
                ", displayName='" + displayName + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", size=" + size +
                ", checked=" + checked +
                ", checkedPosition=" + checkedPosition +
                ", imgePosition=" + imgePosition +
                '}';
    }

    /**
     * Flips the checked flag and returns the new value; it leaves checkedPosition alone, which
     * callers renumber afterwards.
     */
    public boolean toggleAndReturnNewState() {
        checked=!checked;
        return checked;
    }
}
