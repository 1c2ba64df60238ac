/*
 * Runs a motion-based face liveness check. `initView` first checks permissions, authorization and
 * model presence, then reads the voice, difficulty and step-sequence options from the launching
 * intent. It builds the step list shown by the step fragment and prepares the engine and the front
 * camera. The engine reports back through `livenessListener`, which updates the tip text and step
 * states; on a result or an error it writes output files and sets the activity result before
 * finishing. The shared `detecting` flag is set true on detection start and false on verifying,
 * result or error, and it gates frame feeding in the base class's `onPreviewFrame`. The engine is
 * configured twice: once with a null sequence at init, then with the real sequence once
 * `onInitialized` fires.
 */
package com.quatevik.facecheck.liveness.motion;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth.AuthManager;

import com.library.utils.DebouncedClickListener;
import com.quatevik.R;
import com.quatevik.facecheck.liveness.motion.fragment.MotionStepControlFragment;
import com.quatevik.facecheck.liveness.motion.type.StepBean;
import com.quatevik.facecheck.liveness.motion.ui.camera.SenseCameraPreview;
import com.quatevik.facecheck.liveness.motion.view.AbstractOverlayView;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;

import java.io.File;
import java.util.List;

import camera.CameraController;
import engine.CertConfig;
import engine.CertProvider;
import support.CertProviderRegistry;
import support.SoundPlayer;

public class MotionLivenessActivity extends MotionLivenessBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.motionliveness_activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 清除之前结果文件
        String logFile = getApplicationContext().getExternalFilesDir(null).getPath() + "/twst/interactive_liveness/";
        File file = new File(logFile);
        // The result folder from an earlier run is deleted only when it exists as a directory and
        // `listFiles` is non-null (it returns null when the directory cannot be read).
        if (file.isDirectory()) {
            if (file.isDirectory()) {
                if (file.listFiles() != null) {
                    FileUtil.deleteResultDir(logFile);
                }
            }
        }
        // Each early exit puts `result_deal_error_inner` true and uses its own result code: 2 for
        // a missing camera or storage permission, 22 for missing models.
        if (!checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.putExtra("result_deal_error_inner", true);
            showToast(getString(R.string.no_permission_text));
            setResult(2, intent);
            finish();
            return;
        }

        if (AuthManager.authPassed==0){
            finish();
            toastMsg("授权未通过");
        }

        if (!CertProviderRegistry.hasModels(this)) {
            Intent intent = new Intent();
            intent.putExtra("result_deal_error_inner", true);
            showToast(getString(R.string.nomodel_text));
            setResult(22, intent);
            finish();
            return;
        }
        // Defaults are voice on and difficulty 2. The base-class sequence {0, 1, 3, 2} is replaced
        // only by a non-empty array; for example, `extra_sequences` {2} gives a single head-left
        // step.
        voiceEnabled = getIntent().getBooleanExtra("extra_voice", true);
        difficulty = getIntent().getIntExtra("extra_difficulty", 2);
        int[] seq = getIntent().getIntArrayExtra("extra_sequences");
        if (seq != null && seq.length > 0) {
            sequence = seq;
        }

        // One StepBean is added per sequence entry, in order, so index i in `steps` matches
        // `sequence[i]`, which `onStepChanged` relies on when it marks states by index.
        for (int step : sequence) {
            steps.add(new StepBean(getStepName(step), StepBean.StepState.STEP_UNDO));
        }

        findViewById(R.id.title_eidtext).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void click(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        overlayView = (AbstractOverlayView) (findViewById(R.id.overlay_view));
        tipText = (TextView) findViewById(R.id.tip_text);
        cameraContainer = findViewById(R.id.camera_container);
        cameraPreview = (SenseCameraPreview) findViewById(R.id.camera_preview);
        stepFragment = MotionStepControlFragment.newInstance();
        stepFragment.setSteps(steps);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.layout_steps, stepFragment, "MotionStep");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // `commitAllowingStateLoss` avoids the exception a plain commit throws if the activity
        // state has already been saved.
        ft.commitAllowingStateLoss();

        // 初始化参数
        String outputDir = getApplicationContext().getExternalFilesDir(null).getPath() + "/twst/";
        // `CertConfig.init` is handed this directory, so it is created first if absent.
        File outputFile = new File(outputDir);
        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }

        // An init failure only shows a toast; the activity is not finished here.
        try {
            CertConfig.init(this, outputDir, livenessListener);
            CertConfig.setConfig(null, difficulty);
        } catch (Exception e) {
            e.printStackTrace();
            toastMsg("人脸识别初始化失败，请稍后再试");
        }

        // 640x480 is only requested; `onPreviewFrame` reads the size actually used back from
        // `detector`.
        detector = new CameraController.Builder(this)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setRequestedPreviewSize(640, 480)
                .build();
        // Stays false until the engine calls `onDetectionStarted`, so earlier camera frames are
        // ignored.
        detecting = false;
    }

    /**
     * Initialized with the activity instance, so it already exists when `initView` passes it to
     * `CertConfig.init`.
     */
    private CertProvider livenessListener = new CertProvider() {

        // Time of the last tip update, used to throttle refreshes; it starts at 0, so the first
        // update always passes.
        private long lastEventTime = 0L;

        @Override
        public void onDetectionStarted() {
            detecting = true;
        }

        @Override
        public void onStatusUpdate(int score, FaceOcclusion faceOcclusion, int quality, boolean completeness) {
            // 限制提示刷新频率
            if (SystemClock.elapsedRealtime() - lastEventTime < 300L && score != 0) {
                return;
            }

            // Checks run in priority order: occlusion, then completeness, then quality, then
            // score. Only the first match sets the tip.
            if (faceOcclusion != null && faceOcclusion.isOcclusion()) { // 显示人脸遮挡检测结果
                StringBuffer part = new StringBuffer();
                boolean separate = false;
                // A region status of 2 counts as occluded. Nose and mouth get a "、" separator only
                // after an earlier part; for example, eye plus mouth yields the eye text, "、",
                // then the mouth text.
                if (faceOcclusion.getBrowOcclusionStatus() == 2) {
                    part.append(getString(R.string.liveness_eyebrow_occlusion));
                    separate = true;
                }
                if (faceOcclusion.getEyeOcclusionStatus() == 2) {
                    part.append(getString(R.string.liveness_eye_occlusion));
                    separate = true;
                }
                if (faceOcclusion.getNoseOcclusionStatus() == 2) {
                    part.append((separate ? "、" : "")).append(getString(R.string.liveness_nose_occlusion));
                    separate = true;
                }
                if (faceOcclusion.getMouthOcclusionStatus() == 2) {
                    part.append((separate ? "、" : "")).append(getString(R.string.liveness_mouth_occlusion));
                }
                tipText.setText(getString(R.string.text_face_occlusion, part.toString()));
            } else if (completeness) { // 显示人脸完整性检测结果
                tipText.setText(R.string.face_picture_isnot_complete);
            } else if (quality == -1) { // 显示人脸质量检测结果
                tipText.setText(R.string.facecheck_face_dim);
            } else if (quality == 1) {
                tipText.setText(R.string.facecheck_face_good);
            } else if (score == 0) { // 显示活体检测结果
                tipText.setText(R.string.facecheck_face_check);
            } else {
                tipText.setText(R.string.facecheck_face_tip);
            }
            lastEventTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onStepChanged(int step, int arrow) {
            // `step` is an index into `sequence`. For step 2, entry 2 becomes current and entry 1
            // completed, and the action code `sequence[2]` picks the tip text and the sound.
            currentStep = step;
            stepFragment.setStepState(currentStep, StepBean.StepState.STEP_CURRENT);
            if (currentStep > 0) {
                stepFragment.setStepState(currentStep - 1, StepBean.StepState.STEP_COMPLETED);
            }
            tipText.setText(getStepText(sequence[currentStep]));

            if (voiceEnabled) {
                SoundPlayer.getInstance().play(MotionLivenessActivity.this, sequence[currentStep]);
            }
        }

        @Override
        public void onResult(ResultCode errorCode, int operationSequence, String
                operationSequenceExt, byte[] gif, List imagesBytes) {
            try {
                // Cleared first so frames arriving while files are written are not fed to the
                // engine.
                detecting = false;

                // The GIF is saved as `motionLivenessResult` and the images as 0.jpg, 1.jpg, … in
                // the same directory, whose path is returned to the caller on success.
                String fileDir = getApplicationContext().getExternalFilesDir(null).getPath() + "/twst/interactive_liveness/";
                if (gif != null && gif.length > 0) {
                    FileUtil.saveDataToFile(gif, fileDir + "motionLivenessResult");
                }
                saveImages(imagesBytes, fileDir);

                // Success returns `RESULT_OK` with the output path and the error flag false. Any
                // other code goes through `finishWithResult`, which sets the code and flag.
                if (ResultCode.OK == errorCode) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_resultPath", fileDir);
                    intent.putExtra("result_deal_error_inner", false);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }

                finishWithResult(errorCode, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(ResultCode errorCode, String errorMessage) {
            try {
                detecting = false;
                finishWithResult(errorCode, errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInitialized() {
            // Once the engine is ready, the mask returns to its normal color, the tip is cleared,
            // and the real step sequence replaces the null one given at init.
            overlayView.setMaskPathColor(overlayView.getResources().getColor(R.color.liveness_maskview_normal));
            tipText.setText(null);

            try {
                // 设置检测序列
                CertConfig.setConfig(sequence, difficulty);
            } catch (Exception e) {
                e.printStackTrace();
                toastMsg("人脸识别初始化失败，请稍后再试");
            }
        }

        // 检测完成，显示校验中
        @Override
        public void onVerifying() {
            // Detection is over, so frames stop being fed and the camera and overlay are hidden
            // behind the loading view while the result is checked.
            detecting = false;
            cameraPreview.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
            showLoadingView();
            tipText.setText("校验中...");

            if (voiceEnabled) {
                SoundPlayer.getInstance().stop();
            }
        }
    };
}
