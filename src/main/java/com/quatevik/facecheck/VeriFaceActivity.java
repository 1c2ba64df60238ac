/*
 * Tapping verify needs the agreement box ticked and the camera and storage permissions, then
 * starts MotionLivenessActivity for a result. onActivityResult takes the first image of a
 * successful run, and ImageUpload uploads it. Its object key goes to the personface request
 * together with the device id. On success, two preference flags are set and the user moves to the
 * signature screen if no signature image exists, or home otherwise, and this screen closes.
 */
package com.quatevik.facecheck;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.MineObserver;
import com.library.utils.SpUtils;
import com.quatevik.Constant;
import com.quatevik.LoginUtil;
import com.quatevik.MainActivity;
import com.quatevik.R;
import com.quatevik.bean.PersonfaceBean;
import com.quatevik.facecheck.liveness.motion.MotionLivenessActivity;
import com.quatevik.ui.taskcenter.images.ImageInfo;
import com.quatevik.upload.ImageUpload;
import com.quatevik.utils.DeviceUtil;
import com.quatevik.webview.WebViewActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Collections;

import app.remote.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Face verification: after the user agrees, the liveness check takes the face; its first image is
 * uploaded and registered with the CA (personface), then the onboarding goes on to the signature
 * or the home screen.
 */
public class VeriFaceActivity extends BaseActivity {
    /**
     * Request code that marks the liveness result in onActivityResult; results with any other code
     * are ignored.
     */
    private static final int REQUEST_LIVENESS = 100;

    ImageView ivTopBack;
    TextView tvTopTitle;
    Button yanzheng;
    CheckBox cbArgreemnet;
    TextView tvUserAgreement;
    TextView tvSkipVerface;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_veriface;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the title is set here; onViewClicked handles clicks by view id.
        tvTopTitle.setText("人脸识别认证");
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_back) {
            finish();
        } else if (id == R.id.yanzheng) {
            // Nothing starts until the agreement box is ticked, and the toast tells the user why.
            if (!cbArgreemnet.isChecked()) {
                longToastMsg("请勾选同意下方的使用协议");
                return;
            }
            // The liveness screen only checks these two; ask for them first.
            new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        // Both permissions must be granted. A single denial shows the
                        // no-permission toast, and no liveness run starts.
                        if (granted) {
                            startActivityForResult(new Intent(this, MotionLivenessActivity.class), REQUEST_LIVENESS);
                        } else {
                            toastMsg(getString(R.string.no_permission_text));
                        }
                    });
        } else if (id == R.id.tv_user_agreement) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("web_title", " ");
            intent.putExtra("web_url", Constant.INSTANCE.getUserPolicyUrl());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled run, a failure code or a missing Intent leaves the screen as it is, so the
        // user can press verify again.
        if (requestCode == REQUEST_LIVENESS && resultCode == Activity.RESULT_OK && data != null) {
            ImageInfo face = new ImageInfo();
            // The extra is a path prefix, and the first image is that prefix plus 0.jpg. For
            // example, a prefix ending in / gives a file named 0.jpg in that folder.
            face.setPath(data.getStringExtra("extra_resultPath") + "0.jpg");
            // Marked as JPEG to match the .jpg file name.
            face.setMimeType("image/jpeg");
            uploadFace(face);
        }
    }

    private void uploadFace(ImageInfo face) {
        // The list has one item, so objectKeys[0] in onUploaded is this face's key.
        ImageUpload.upload(Collections.singletonList(face), new ImageUpload.ImageUploadListener() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFailed() {
                // A failure only shows a toast; the user can press verify and run the liveness
                // check again.
                toastMsg("人脸照片上传失败，请重试");
            }

            @Override
            public void onUploaded(String[] objectKeys) {
                // The uploaded object key of the face is sent on, not the local file path.
                submitFace(objectKeys[0]);
            }

            @Override
            public void onEnd() {
                hideLoadingView();
            }
        });
    }

    private void submitFace(String selfUrl) {
        // Keeps a loading view up for the personface request, whose own onEnd hides it.
        showLoadingView();
        // Sends the face key, this device's id and a fixed seven-character value. The reply body
        // is never read.
        ApiClient.getService().getPersonFace(selfUrl, DeviceUtil.INSTANCE.getDeviceId(this), "0000000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MineObserver<PersonfaceBean>() {
                    @Override
                    protected void onCorrectData(PersonfaceBean data) {
                        // Both flags are written before leaving, so whatever screen opens next
                        // sees the face step as done.
                        SpUtils.Companion.setInt("needPersonFace", 0);
                        SpUtils.Companion.setInt("HadPersonFace", 1);
                        // TextUtils.isEmpty covers both null and "". With no signature image, the
                        // signature step comes next; otherwise the user goes straight home.
                        if (TextUtils.isEmpty(LoginUtil.Companion.getHandWriteSignImg())) {
                            AddFaceCheckAndSignatureActivity.Companion.toAddFaceCheckAndSignatureActivity(VeriFaceActivity.this);
                        } else {
                            startClass(MainActivity.class);
                        }
                        // The screen is finished in both branches, so Back does not return to face
                        // verification.
                        finish();
                    }

                    @Override
                    public void onEnd() {
                        hideLoadingView();
                    }
                });
    }
}
