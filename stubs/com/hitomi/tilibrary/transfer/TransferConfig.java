/*
 * Stand-in for Transferee (com.github.Hitomis.transferee, not served by any registry here): what
 * the image viewer shows (the image list, the first index, the loader, the background).
 */
package com.hitomi.tilibrary.transfer;

import android.graphics.Color;

import com.hitomi.tilibrary.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the image list, start index, offscreen page limit, loader and background colour,
 * while the real TransferConfig carries further settings, such as the source views its opening
 * transition starts from.
 */
public class TransferConfig {
    private final List<String> sourceImageList;
    private final int nowThumbnailIndex;
    private final int offscreenPageLimit;
    private final ImageLoader imageLoader;
    private final int backgroundColor;

    private TransferConfig(Builder builder) {
        sourceImageList = builder.sourceImageList;
        nowThumbnailIndex = builder.nowThumbnailIndex;
        offscreenPageLimit = builder.offscreenPageLimit;
        imageLoader = builder.imageLoader;
        backgroundColor = builder.backgroundColor;
    }

    public static Builder build() {
        return new Builder();
    }

    public List<String> getSourceImageList() {
        return sourceImageList;
    }

    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public static class Builder {
        private List<String> sourceImageList = new ArrayList<>();
        private int nowThumbnailIndex;
        private int offscreenPageLimit = 1;
        private ImageLoader imageLoader;
        private int backgroundColor = Color.BLACK;

        public Builder setSourceImageList(List<String> sourceImageList) {
            this.sourceImageList = sourceImageList;
            return this;
        }

        public Builder setNowThumbnailIndex(int nowThumbnailIndex) {
            this.nowThumbnailIndex = nowThumbnailIndex;
            return this;
        }

        public Builder setOffscreenPageLimit(int offscreenPageLimit) {
            this.offscreenPageLimit = offscreenPageLimit;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public TransferConfig create() {
            return new TransferConfig(this);
        }
    }
}
