/*
 * Base activity that holds the shared state of the motion liveness screen: the step list, the
 * options, the view references, and the `detecting` and `resultPending` flags that the subclass
 * sets. It turns engine `ResultCode` values into toast messages and activity results, and saves
 * image bytes to numbered files. It also drives the camera lifecycle. `onResume` starts the
 * preview and registers this activity as the preview callback. `onPreviewFrame` forwards frames to
 * `CertConfig` while `detecting` is true. `onPause` stops the engine, sound and camera and
 * finishes the activity. The subclass must assign `cameraPreview`, `overlayView` and `detector`
 * before `onResume` and `onPause` use them.
 */
package com.quatevik.facecheck.liveness.motion;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.quatevik.R;
import com.quatevik.facecheck.liveness.motion.fragment.MotionStepControlFragment;
import com.quatevik.facecheck.liveness.motion.type.StepBean;
import com.quatevik.facecheck.liveness.motion.ui.camera.SenseCameraPreview;
import com.quatevik.facecheck.liveness.motion.view.AbstractOverlayView;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import camera.CameraController;
import engine.CertConfig;
import support.NativeCertProvider;
import support.SoundPlayer;

abstract class MotionLivenessBaseActivity extends BaseActivity implements Camera.PreviewCallback {

    /**
     * Filled by the subclass and handed to the step fragment; its order matches `sequence`.
     */
    protected final List<StepBean> steps = new ArrayList<>();
    protected boolean voiceEnabled = true;
    protected int difficulty = 2;
    /**
     * Action codes per `getStepName`: 0 keep face, 1 open mouth, 2 head left, 3 head right. The
     * default order is therefore keep face, open mouth, head right, head left.
     */
    protected int[] sequence = {0, 1, 3, 2};
    /**
     * -1 means no step has started; the engine's `onStepChanged` sets the index.
     */
    protected int currentStep = -1;
    protected MotionStepControlFragment stepFragment;
    protected boolean detecting = false;
    /**
     * Stays true until `finishWithResult` runs; `onPause` then uses it to decide whether to set
     * the fallback result 257.
     */
    protected boolean resultPending = true;
    protected TextView tipText = null;
    protected View cameraContainer = null;
    protected AbstractOverlayView overlayView = null;
    protected SenseCameraPreview cameraPreview = null;
    protected CameraController detector = null;

    /**
     * Returns true for a null or empty list, and below API 23, where permissions are granted at
     * install rather than checked at runtime. Otherwise it returns false on the first permission
     * not granted.
     */
    protected boolean checkPermissions(String... permissions) {
        if (permissions == null || permissions.length < 1) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * `STID_E_DETECT_FAIL` and `STID_E_HACK` share one message. Unlisted codes give null, which
     * `showToast` skips, so no toast appears.
     */
    protected String getErrorMessage(ResultCode errorCode) {
        switch (errorCode) {
            case STID_E_DETECT_FAIL:
            case STID_E_HACK:
                return getResources().getString(R.string.detect_failed);
            case STID_E_CALL_API_IN_WRONG_STATE:
                return getResources().getString(R.string.invalid_state);
            case STID_E_LICENSE_INVALID:
                return getResources().getString(R.string.license_invalid);
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return getResources().getString(R.string.license_file_not_found);
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return getResources().getString(R.string.license_platform_not_supported);
            case STID_E_LICENSE_VERSION_MISMATCH:
                return getResources().getString(R.string.license_version_mismatch);
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return getResources().getString(R.string.license_bundle_id_invalid);
            case STID_E_LICENSE_EXPIRE:
                return getResources().getString(R.string.license_expired);
            case STID_E_MODEL_INVALID:
                return getResources().getString(R.string.model_invalid);
            case STID_E_MODEL_EXPIRE:
                return getResources().getString(R.string.model_expire);
            case STID_E_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.model_file_not_found);
            case STID_E_API_KEY_INVALID:
                return getResources().getString(R.string.licence_content_not_match);
            case STID_E_TIMEOUT:
                return getResources().getString(R.string.timeout);
            case STID_E_SERVER_ACCESS:
                return getResources().getString(R.string.connection_exception);
            case STID_E_CHECK_CONFIG_FAIL:
                return getResources().getString(R.string.check_config_failed);
            case STID_E_NOFACE_DETECTED:
                return getResources().getString(R.string.liveness_no_face);
            case STID_E_SERVER_TIMEOUT:
                return getResources().getString(R.string.server_time_out);
            case STID_E_FACE_COVERED:
                return getResources().getString(R.string.face_covered);
            case STID_E_FACE_LIGHT_DARK:
                return getResources().getString(R.string.facecheck_face_dark);
            case STID_E_INVALID_ARGUMENTS:
                return getResources().getString(R.string.invalid_argument);
            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.detection_model_file_not_found);
            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.alignment_model_file_not_found);
            case STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.face_quality_model_file_not_found);
            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.frame_selector_model_file_not_found);
            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
                return getResources().getString(R.string.anti_spoofing_model_file_not_found);
            default:
                return null;
        }
    }

    /**
     * Besides returning the tip, step 0 also switches on the overlay's display text. Unknown codes
     * return null, which a TextView shows as empty.
     */
    protected String getStepText(int step) {
        switch (step) {
            case 0:
                overlayView.setDisplayText(true);
                return getResources().getString(R.string.text_keep_face);
            case 1:
                return getResources().getString(R.string.text_open_mouth);
            case 2:
                return getResources().getString(R.string.text_head_left);
            case 3:
                return getResources().getString(R.string.text_head_right);
            default:
                return null;
        }
    }

    /**
     * Labels for the step list; unknown codes give a null name.
     */
    protected String getStepName(int step) {
        switch (step) {
            case 0:
                return getResources().getString(R.string.action_keep_face);
            case 1:
                return getResources().getString(R.string.action_open_mouth);
            case 2:
                return getResources().getString(R.string.action_head_left);
            case 3:
                return getResources().getString(R.string.action_head_right);
            default:
                return null;
        }

    }

    /**
     * Clears `resultPending` so `onPause` does not replace this result with 257.
     * `STID_E_DETECT_FAIL` and `STID_E_HACK` prefer the engine's own message and report the error
     * flag false; every other code uses the mapped message and the flag true.
     */
    protected void finishWithResult(ResultCode errorCode, String errorMsg) {
        resultPending = false;
        Intent intent = new Intent();
        switch (errorCode) {
            case STID_E_DETECT_FAIL:
            case STID_E_HACK:
                if(errorMsg !=null){
                    showToast(errorMsg);
                }else{
                    showToast(getErrorMessage(errorCode));
                }
                intent.putExtra("result_deal_error_inner", false);
                setResult(ResultCodeMapper.toResultCode(errorCode), intent);
                finish();
                break;
            default:
                showToast(getErrorMessage(errorCode));
                intent.putExtra("result_deal_error_inner", true);
                setResult(ResultCodeMapper.toResultCode(errorCode), intent);
                finish();
                break;

        }
    }

    /**
     * `path` is joined directly to the file name, so it must end with a separator. For example,
     * three images give 0.jpg, 1.jpg and 2.jpg in that directory.
     */
    protected void saveImages(List<byte[]> images, String path) {
        if (images == null || images.isEmpty()) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        for (int i = 0; i < images.size(); i++) {
            FileUtil.saveDataToFile(images.get(i), path + i + ".jpg");
        }
    }

    /**
     * Posted through `runOnUiThread`, so it can be called from any thread; null or empty messages
     * show nothing.
     */
    protected void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    NativeCertProvider.show(MotionLivenessBaseActivity.this, message);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the status bar is made transparent and the layout extends behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//SDK21
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// SDK21
            getWindow().setStatusBarColor(Color.TRANSPARENT);// SDK21
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // From API 23 translucent navigation is also cleared, and the status bar is again set
        // transparent.
        if (Build.VERSION.SDK_INT >= 23) {

            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stopping detection first keeps frames that arrive during teardown from being forwarded
        // to the stopped engine.
        detecting = false;
        hideLoadingView();
        CertConfig.stop();
        SoundPlayer.getInstance().stop();
        cameraPreview.stop();
        cameraPreview.release();
        // If no result was reported yet, code 257 is set. The activity is then finished if it is
        // not already finishing, so leaving the screen ends the session instead of allowing a
        // resume.
        if (resultPending) {
            resultPending = false;
            setResult(257);
        }
        if (!isFinishing()) {
            finish();
        }
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are ignored until `onDetectionStarted` and after verifying, a result or an error.
        if (!detecting) {
            return;
        }
        int pw = cameraPreview.getWidth();
        int ph = cameraPreview.getHeight();
        // The whole preview view, from (0, 0) to its width and height, converted into
        // camera-preview coordinates.
        Rect previewRect = cameraPreview.toPreviewRect(new Rect(0, 0, pw, ph));//预览区域

        Rect rect = overlayView.getMaskBounds();//人脸区域
        // Without mask bounds the frame is skipped.
        if (rect != null) {
            int w = detector.getPreviewSize().getWidth();
            int h = detector.getPreviewSize().getHeight();
            // The face bound is centered on the mask with a radius of 3/8 of its width in integer
            // math; for a mask 800 px wide: 800 * 3 / 8 = 300. It is then mapped into preview
            // coordinates.
            BoundInfo boudInfo = new BoundInfo(rect.centerX(), rect.centerY(), rect.width() * 3 / 8);
            boudInfo = cameraPreview.toPreviewBoundInfo(boudInfo);
            // NV21 is the camera's default preview format. Width and height come from the preview
            // size `detector` actually uses.
            CertConfig.inputFrame(data, PixelFormat.NV21, new Size(w, h), previewRect, true, detector.getRotation(), boudInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the camera fails to start, result 3 is set and the activity finishes.
        try {
            cameraPreview.start(detector);
            detector.setPreviewCallback(this);
        } catch (Exception e) {
            setResult(3);
            finish();
        }
    }
}
