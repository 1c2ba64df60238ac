/*
 * Collects a selection limit, the already-chosen images and an integer tag, and opens
 * ImageLibActivity with them as intent extras. The Builder gathers the three values, and build()
 * passes them to the constructor. Each launch method builds the same intent, with the chosen
 * images serialised to a JSON string under "checked_image". They differ only in who starts the
 * screen: an Activity, a Fragment, or an Activity that waits for a result under a request code.
 */
package com.quatevik.ui.taskcenter.images;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.library.utils.JsonUtil;

import java.util.List;

public class ImageLibLauncher {

    private int maxSize;
    private List<ImageInfo> checkedImages;
    private int pickTag;

    public ImageLibLauncher(int maxSize, List<ImageInfo> checkedImages, int pickTag) {
        this.maxSize = maxSize;
        this.checkedImages = checkedImages;
        this.pickTag = pickTag;
    }

    public void launch(Activity activity) {
        Intent intent = new Intent(activity, ImageLibActivity.class);
        // The list travels as JSON text, so the receiving screen has to parse it back from this
        // string extra.
        intent.putExtra("checked_image", JsonUtil.toJson(checkedImages));
        intent.putExtra("max_size", maxSize);
        intent.putExtra("pick_tag", pickTag);
        activity.startActivity(intent);
    }

    public void launchFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ImageLibActivity.class);
        intent.putExtra("checked_image", JsonUtil.toJson(checkedImages));
        intent.putExtra("max_size", maxSize);
        intent.putExtra("pick_tag", pickTag);
        fragment.startActivity(intent);
    }

    /**
     * Only this variant returns a result, which the caller's onActivityResult receives under
     * requestCode.
     */
    public void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageLibActivity.class);
        intent.putExtra("checked_image", JsonUtil.toJson(checkedImages));
        intent.putExtra("max_size", maxSize);
        intent.putExtra("pick_tag", pickTag);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private int maxSize;
        private List<ImageInfo> checkedImages;
        int pickTag;

        public ImageLibLauncher build() {
            return new ImageLibLauncher(maxSize, checkedImages, pickTag);
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setCheckedImages(List<ImageInfo> checkedImages) {
            // List.remove(Object) drops only the first null entry and changes the caller's list in
            // place. A null list throws NullPointerException here.
            checkedImages.remove(null);
            this.checkedImages = checkedImages;
            return this;
        }

        public Builder setPickTag(int pickTag) {
            this.pickTag = pickTag;
            return this;
        }
    }

}
