/*
 * Shows a grid of device images with a camera cell in front, lets the user pick up to a maximum
 * count, and returns the picks. On start it restores earlier picks from the checked_image extra,
 * asks for camera and storage permission, then loads all images and marks those already picked.
 * Grid taps toggle an image and renumber the selection. A camera capture goes through request code
 * 99 and is inserted at the front, already selected. Confirming posts a PickResult on the event
 * bus and also returns it as the result intent, with images, selectedImages and the adapter shared
 * by all these callbacks.
 */
package com.quatevik.ui.taskcenter.images;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.library.base.BaseActivity;
import com.library.utils.DateUtil;
import com.library.utils.DebouncedClickListener;
import com.library.utils.IntentExtras;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import image.ImageLoadListener;
import image.ImageRepository;

import com.tbruyelle.rxpermissions2.Permission;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ImageLibActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_topTitle)
    TextView tvTopTitle;
    @BindView(R.id.tv_topRight)
    TextView tvTopRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * images backs the adapter directly, shifted by one for the camera cell; selectedImages is in
     * pick order and its indices become each image's checkedPosition.
     */
    private List<ImageInfo> images=new ArrayList<>();
    private List<ImageInfo> selectedImages=new ArrayList<>();
    private LibAdapter adapter;
    private RxPermissions permissions;
    /**
     * Set when the camera is launched and read in onActivityResult; both stay null until a capture
     * is started.
     */
    private Uri cameraImageUri;
    private File cameraImageFile;
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Builds the target file for a camera capture, named JPEG_ plus the current time in
     * yyyyMMdd_HHmmss form. It goes in a subfolder of the public Pictures directory on Android Q
     * and later, and of the external storage root before that; the folder is created if missing.
     */
    private File createImageFile() {
        File storageDir = null;
        // JPEG_yyyyMMdd_HHmmss.jpg
        String imageName="JPEG_"+DateUtil.format(System.currentTimeMillis(), "yyyyMMdd_HHmmss");
        String storageDirPath=  Environment.getExternalStorageDirectory().getAbsolutePath()+"/ryathon";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            storageDirPath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/ryathon";
        }
        storageDir = new File(storageDirPath);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        LogUtil.log("storageDir===="+storageDirPath);
        return new File(storageDir, imageName+".jpg");
    }

    private void showMaxSizeToast() {
        toastMsg("您最多选择"+getMaxSize()+"张图片");
    }

    private String getCheckedImageString() {
        return IntentExtras.getStringExtra(getIntent(),
                "checked_image"
        );
    }

    /**
     * Falls back to 9 when the caller passed no max_size extra.
     */
    private int getMaxSize() {
        return IntentExtras.getIntExtra(getIntent(),
                "max_size",
                9
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagelib;
    }

    /**
     * The JSON yields new instances, not the ones the grid will load; they are matched to those
     * later by path through ImageInfo.equals.
     */
    private void loadCheckedImages() {
        String checkedImagesString = getCheckedImageString();
        List<ImageInfo> imageInfos= JsonUtil.json2List(checkedImagesString, ImageInfo.class);
        selectedImages.clear();
        selectedImages.addAll(imageInfos);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });
        tvTopTitle.setText("所有图片");
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText("确定");

        // Runs before loadAllImages so the loaded images can be marked as already checked.
        loadCheckedImages();
        adapter = new LibAdapter(images, this);
        adapter.setOnCameraClickListener(new LibAdapter.OnCameraClickListener() {
            @Override
            public void onCameraClick() {
                // Blocks capture once the limit is reached, because onActivityResult adds every
                // captured image to the selection.
                if(selectedImages.size() >= getMaxSize()) {
                    showMaxSizeToast();
                }else {
                    requestCameraPermissionAndCapture();
                }
            }
        });
        rvList.setAdapter(adapter);
        RecyclerView.ItemAnimator itemAnimator = rvList.getItemAnimator();
        // Disabling change animations avoids the crossfade RecyclerView would otherwise play on
        // every checkbox update via notifyItemChanged.
        if(itemAnimator != null && itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }

        adapter.setOnImageCheckStateChangedListener(new ImageLoadListener() {
            @Override
            public void onImageLoaded(int position, ImageInfo imageInfo) {
                // At the limit only new picks are refused, and a checked image can still be
                // unchecked. Example: with max 9 and 9 selected, tapping an unchecked image shows
                // the toast and changes nothing.
                if(selectedImages.size() >= getMaxSize() && !imageInfo.isChecked()) {
                    showMaxSizeToast();
                    return;
                }

                boolean newChecked= imageInfo.toggleAndReturnNewState();
                // contains matches by path, so it finds the selection entry even when that entry
                // is a different instance from the tapped one.
                boolean imageIsCheck=selectedImages.contains(imageInfo);

                if(imageIsCheck){
                    if(newChecked){

                    }else {
                        //移除
                        selectedImages.remove(imageInfo);
                        // Adapter positions are one ahead of list indices because of the camera
                        // cell at position 0.
                        adapter.notifyItemChanged(position+1);
                    }
                }else {
                    if(newChecked){
                        //添加
                        selectedImages.add(imageInfo);
                    }else {

                    }
                }

                // Renumbers each remaining pick by its order in the selection. Example: with A, B,
                // C selected and B removed, C's checkedPosition goes from 2 to 1 and its box shows
                // 2. A null entry stops the pass, so entries after it keep their previous numbers.
                for (ImageInfo info:selectedImages){
                    if(info==null){
                        return;
                    }

                    int infoPosition=images.indexOf(info);
                    int selectedPosition=selectedImages.indexOf(info);
                    info.setCheckedPosition(selectedPosition);
                    // Puts the selected instance back into the image list where the grid shows the
                    // same image (path equality), so the grid and the selection share one object;
                    // a selection the grid does not show (e.g. an uploaded image) stays out of it.
                    if (infoPosition >= 0) {
                        images.set(infoPosition,info);
                        adapter.notifyItemChanged(infoPosition+1);
                    }

                }
            }
        });


        permissions = new RxPermissions(this);
        // requestEachCombined emits one combined result, granted only when both permissions are
        // granted; the image list is loaded only on that path.
        Disposable disposable = permissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            loadAllImages();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            toastMsg("没有权限");
                        } else {
                            toastMsg("请开启存储和相机权限后使用");
                        }
                    }
                });

        disposables.add(disposable);
        tvTopRight.setOnClickListener(v -> confirmSelection(v));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("requestCode=="+requestCode+";resultCode=="+resultCode+";data==="+data);
        // Handles only the capture started with request code 99; a null cameraImageUri means no
        // capture was started from this instance.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK && cameraImageUri != null) {
            // Asks the media scanner to index the new photo file.
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent.setData(Uri.fromFile(cameraImageFile));
            this.sendBroadcast(mediaScanIntent);
            String cameraFilePath=cameraImageFile.getAbsolutePath();
            Disposable disposable=ImageRepository.loadImage(getContentResolver(),
                    cameraFilePath
            ).subscribe(new Consumer<ImageInfo>() {
                @Override
                public void accept(ImageInfo imageInfo) throws Exception {
                    // The new photo goes first in the list, so every image's imgePosition is
                    // rewritten to its new index.
                    images.add(0,imageInfo);
                    //重置下标
                    for (int i=0;i<images.size();i++){
                        ImageInfo info=images.get(i);
                        info.setImgePosition(i);
                    }
                    // The photo is selected at once with no limit check here; onCameraClick
                    // already refused the capture if the limit was reached.
                    imageInfo.setChecked(true);
                    selectedImages.add(imageInfo);
                    imageInfo.setCheckedPosition(selectedImages.indexOf(imageInfo));
                    // Adapter position 1 is list index 0, right after the camera cell.
                    adapter.notifyItemInserted(1);
                }
            });
            disposables.add(disposable);
        }

    }

    @Override
    protected void onDestroy() {
        // Disposing every subscription stops permission, load and camera callbacks from running
        // against this activity after it is destroyed.
        if(disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }



    private void confirmSelection(View v) {
        PickResult pickResult = new PickResult();
        // pick_tag, 0 if absent, lets the receiving screen tell which picker the result belongs
        // to.
        pickResult.setTag(IntentExtras.getIntExtra(getIntent(),"pick_tag",0));
        pickResult.setImages(selectedImages);
        //通过事件总线发送结果
        EventBus.getDefault().post(pickResult);
        Intent intent = new Intent();
        // 未达上限时追加一个 null 占位
        if (selectedImages.size()<getMaxSize()) {
            selectedImages.add(null);
            pickResult.setImages(selectedImages);
        }
        intent.putExtra(
                "images",

                pickResult
        );

        setResult(Activity.RESULT_OK, intent);
        finish();
    }



    /**
     * Loads every image on the io scheduler. Because observeOn comes before map, the marking step
     * runs on the main thread, the same thread as the click handlers that change selectedImages.
     */
    private void loadAllImages() {
        Disposable disposable = ImageRepository.loadAllImages(getContentResolver())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<ImageInfo>, List<ImageInfo>>() {
                    @Override
                    public List<ImageInfo> apply(List<ImageInfo> imageInfos) throws Exception {
                        for(ImageInfo image : imageInfos) {
                            // Each match by path is marked checked and given its index in the
                            // restored selection, so the grid shows the same numbers as before.
                            if (selectedImages.contains(image)){
                                int selectedIndex = selectedImages.indexOf(image);
                                image.setChecked(true);
                                image.setCheckedPosition(selectedIndex);
                            }
                        }
                        return imageInfos;
                    }
                })
                .subscribe(new Consumer<List<ImageInfo>>() {
                    @Override
                    public void accept(List<ImageInfo> imageInfos) throws Exception {
                        // The list is refilled in place because the adapter holds this same list
                        // object.
                        if(imageInfos != null) {
                            images.clear();
                            images.addAll(imageInfos);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Asks for camera and write permission, then creates the output file and launches the camera
     * with request code 99. The returned URI is kept so that onActivityResult knows a capture is
     * pending.
     */
    private void requestCameraPermissionAndCapture() {
        Disposable disposable = permissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        String permissionName=permission.name;
                        if (permission.granted) {
                            // If the first permission request was denied the grid is still empty,
                            // so granting here also loads the images.
                            if(images.size() <= 0) {
                                loadAllImages();
                            }
                            cameraImageFile=createImageFile();
                            // Formats to com.quatevik.fileprovider, which is passed to startCamera
                            // along with the file.
                            String authority = String.format("%s.fileprovider","com.quatevik" );
                            cameraImageUri = ImageRepository.startCamera(
                                    mActivity,
                                    cameraImageFile,
                                    authority,
                                    99
                            );
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            toastMsg("没有权限:"+permissionName);
                        } else {
                            toastMsg("请开启存储和相机权限后使用:"+permissionName);
                        }
                    }
                });

        disposables.add(disposable);
    }



}
