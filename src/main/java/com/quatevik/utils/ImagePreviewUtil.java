/*
 * Opens a full-screen, swipeable preview of images through the Transferee library, with
 * GlideFileCache as the image loader. showSingleImage and showImageInfos first turn their input
 * into a list of address strings, and showImageInfos then hands that list to showImages. Each show
 * path builds a TransferConfig that keeps 2 offscreen pages, sets the page to open on, and uses a
 * white background when the first entry contains "_write.png". It then applies the config and
 * shows it. When there is nothing to show, no Transferee is created and null is returned.
 */
package com.quatevik.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.library.ReasonApplication;
import com.library.utils.GlideFileCache;
import com.quatevik.ui.taskcenter.images.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 放大图片展示工具
 */
public class ImagePreviewUtil {


    /**
     * 显示放大图片
     *
     * @param from       从哪个位置开始进入放大预览
     * @return Transferee
     */
    public static Transferee showImages(Context context, int from, List<String> data) {
        Transferee transfer = null;

        // An empty list skips all setup, so the method returns null and callers must handle that.
        if (data.size() > 0) {
            transfer = Transferee.getDefault(context);
            // from is the index in data of the page shown first; for example, from = 2 opens on
            // the third entry.
            TransferConfig.Builder builder = TransferConfig.build()
                    .setImageLoader(GlideFileCache.create(ReasonApplication.getApplication()))
                    .setOffscreenPageLimit(2)
                    .setNowThumbnailIndex(from)
                    .setSourceImageList(data);
            // 手写签名图片使用白色背景
            if (data.get(0).contains("_write.png")) {
                // Only the first entry is tested, and the white background then applies to every
                // page in the list.
                builder.setBackgroundColor(Color.WHITE);
            }
            transfer.apply(builder.create())
                    .show();
        }

        return transfer;
    }

    /**
     * 显示放大图片
     *
     * @return Transferee
     */
    public static Transferee showSingleImage(Context context, String path) {
        Transferee transfer = null;
        List<String> data = new ArrayList();
        // A null or empty path leaves the list empty, so this method also returns null.
        if (!(path == null || path.isEmpty())) {
            data.add(path);
        }

        if (data.size() > 0) {
            transfer = Transferee.getDefault(context);
            TransferConfig.Builder builder = TransferConfig.build()
                    .setImageLoader(GlideFileCache.create(ReasonApplication.getApplication()))
                    .setOffscreenPageLimit(2)
                    .setNowThumbnailIndex(0)
                    .setSourceImageList(data);
            if (data.get(0).contains("_write.png")) {
                builder.setBackgroundColor(Color.WHITE);
            }
            transfer.apply(builder.create())
                    .show();
        }

        return transfer;
    }

    /**
     * 显示放大图片布局
     *
     * @param from       从哪个位置开始进入放大预览
     *
     * @return Transferee
     */
    public static Transferee showImageInfos(@NotNull Context context, int from, @NotNull List<ImageInfo> data) {
        List<String> imageUrls = new ArrayList<>();
        for (ImageInfo mImageInfo : data) {
            // Null entries and empty paths are skipped while from is passed on unchanged, so from
            // counts positions in the filtered list: with [null, A, B] and from = 1, the preview
            // opens on B.
            if (mImageInfo != null && !TextUtils.isEmpty(mImageInfo.getPath())) {
                imageUrls.add(Uri.fromFile(new File(mImageInfo.getPath())).toString());
            }
        }
        return showImages(context, from, imageUrls);
    }
}
