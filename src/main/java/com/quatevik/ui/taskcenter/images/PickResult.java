/*
 * Serializable carrier for a picker result: the chosen images plus an integer tag that receivers
 * compare to decide whether the result is theirs.
 */
package com.quatevik.ui.taskcenter.images;

import java.io.Serializable;
import java.util.List;

public class PickResult implements Serializable {
    private List<ImageInfo> images;
    private int tag;

    public List<ImageInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
