/*
 * Drives a pick-and-upload cycle for one or more image lists, each paired with an RvAdapter made
 * by imageAdapter. Tapping an add cell records that list and adapter as the pick target.
 * onActivityResult then writes the camera or picker outcome into that target and notifies its
 * adapter. submitImages keeps its upload tasks for onDestroy to cancel, and turns the uploaded
 * object keys into MediaInfo records.
 */
package com.quatevik.base;

import android.content.Intent;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.library.base.BaseActivity;
import com.library.utils.SpUtils;
import com.quatevik.Constant;
import com.quatevik.bean.MediaInfo;
import com.quatevik.ui.taskcenter.images.ImageInfo;
import com.quatevik.ui.taskcenter.images.ImageLibLauncher;
import com.quatevik.ui.taskcenter.images.PickResult;
import com.quatevik.ui.taskcenter.images.RvAdapter;
import com.quatevik.upload.ImageUpload;
import com.quatevik.utils.CameraUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen with an image list: mImages shown by mImageAdapter (a grid with an add cell), images
 * added through the image library picker or, when the "is_force_use_camera" setting is on, the
 * camera, and uploaded by submitImages, whose result goes to imageupLoadlistener.
 */
public abstract class BaseImageActivity extends BaseActivity {
    /**
     * Tells the picker's result apart from the camera's in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGES = 0x1b1;

    public interface UploadListener {
        void uploadSuccess(List<MediaInfo> list);

        void uploadfail();
    }

    protected List<ImageInfo> mImages = new ArrayList<>();
    protected RvAdapter mImageAdapter;
    /**
     * Left null, a failed upload still shows a toast, and a successful one reaches no one.
     */
    protected UploadListener imageupLoadlistener;
    /** The list (and its adapter) that the running pick or photo adds to. */
    private List<ImageInfo> mPickImages;
    private RvAdapter mPickAdapter;
    private List<OSSAsyncTask> mUploadTasks;

    /** Called whenever the image adapters are (re)made: put them on the screen's lists here. */
    protected abstract void onImageSetted();

    @Override
    protected void initData() {
        super.initData();
        // The first adapter is built here, capped by the app-wide image limit, and handed to the
        // subclass through onImageSetted.
        setUploadImages(Constant.INSTANCE.getMAX_IMAGE_SIZE());
    }

    /** Makes a new adapter for mImages that allows at most maxCount images. */
    public void setUploadImages(int maxCount) {
        // Replacing the adapter keeps the same mImages list, so images already chosen stay;
        // onImageSetted must put the new adapter on the view again.
        mImageAdapter = imageAdapter(mImages, maxCount);
        onImageSetted();
    }

    /**
     * The listener closes over this list and adapter, so deletes and picks land in the list that
     * the tapped grid shows, even when a screen has several grids.
     */
    protected RvAdapter imageAdapter(final List<ImageInfo> images, final int maxCount) {
        final RvAdapter adapter = new RvAdapter(images, this, maxCount);
        adapter.setOnItemClickListener(new RvAdapter.OnImageActionListener() {
            @Override
            public void onDeleteClick(int position) {
                images.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                // Remembers which list and adapter the result belongs to, since onActivityResult
                // receives no reference to the grid that was tapped.
                mPickImages = images;
                mPickAdapter = adapter;
                // The stored setting forces the camera, whose result arrives with
                // Constant.WATER_CAMERA_CODE. Otherwise the picker opens with the current images
                // pre-checked and with this grid's own limit.
                if (SpUtils.Companion.getBoolean("is_force_use_camera", false)) {
                    CameraUtil.INSTANCE.takePhoto(BaseImageActivity.this);
                } else {
                    new ImageLibLauncher.Builder()
                            .setMaxSize(maxCount)
                            .setCheckedImages(images)
                            .build()
                            .launchForResult(BaseImageActivity.this, REQUEST_PICK_IMAGES);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a recorded target or result data there is nothing to apply.
        if (mPickImages == null || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGES && resultCode == RESULT_OK) {
            // the picker's list ends with a null placeholder when below its limit
            PickResult result = (PickResult) data.getSerializableExtra("images");
            // Clearing first makes the result replace the list rather than add to it, matching the
            // picker having been opened with the current images checked.
            mPickImages.clear();
            for (ImageInfo image : result.getImages()) {
                if (image != null) {
                    mPickImages.add(image);
                }
            }
            mPickAdapter.notifyDataSetChanged();
        } else if (resultCode == Constant.WATER_CAMERA_CODE) {
            ImageInfo image = new ImageInfo();
            image.setPath(data.getStringExtra("filePath"));
            image.setDisplayName(data.getStringExtra("fileName"));
            image.setMimeType("image/jpeg");
            image.setSize(new File(image.getPath()).length());
            mPickImages.add(image);
            mPickAdapter.notifyDataSetChanged();
        }
    }

    /** Uploads the images; imageupLoadlistener gets their media infos, in the same order. */
    public void submitImages(final List<ImageInfo> images) {
        mUploadTasks = ImageUpload.upload(images, new ImageUpload.ImageUploadListener() {
            @Override
            public void onStart() {
                showSubLoading();
            }

            @Override
            public void onFailed() {
                toastMsg("上传图片失败");
                if (imageupLoadlistener != null) {
                    imageupLoadlistener.uploadfail();
                }
            }

            @Override
            public void onUploaded(String[] objectKeys) {
                List<MediaInfo> medias = new ArrayList<>();
                // Object keys are paired with images by index: e.g. objectKeys[1] becomes the
                // ossPath of images.get(1), whose name, type and size fill the rest. The images
                // list must still hold them in that order when this runs.
                for (int i = 0; i < objectKeys.length; i++) {
                    ImageInfo image = images.get(i);
                    MediaInfo media = new MediaInfo();
                    media.setOssPath(objectKeys[i]);
                    media.setFileName(image.getDisplayName());
                    media.setContentType(image.getMimeType());
                    media.setFileLength(String.valueOf(image.getSize()));
                    medias.add(media);
                }
                if (imageupLoadlistener != null) {
                    imageupLoadlistener.uploadSuccess(medias);
                }
            }

            @Override
            public void onEnd() {
                dimissSubLoaing();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the tasks of the latest submitImages call before the activity goes away; the
        // field is null when nothing was submitted.
        if (mUploadTasks != null) {
            for (OSSAsyncTask task : mUploadTasks) {
                task.cancel();
            }
        }
        super.onDestroy();
    }
}
