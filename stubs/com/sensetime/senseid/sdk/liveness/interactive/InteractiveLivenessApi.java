/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi (SenseTime SenseID
 * interactive liveness, a vendor SDK with a native engine and a licence; no registry here serves it).
 * There is no liveness engine here and no licence can be checked, so a run never passes: init reports
 * onError to the listener (licence or model file missing, else STID_E_LICENSE_INVALID) and never
 * onInitialized; start then reports STID_E_CALL_API_IN_WRONG_STATE; frames are dropped. Events are
 * posted to the main thread, as the real SDK answers later.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.io.File;

public class InteractiveLivenessApi {
    private static OnLivenessListener listener;

    public static void init(Context context, String appKey, String appSecret, String licensePath,
                            String detectionModelPath, String alignmentModelPath, String qualityModelPath,
                            String livenessModelPath, OnLivenessListener onLivenessListener) {
        listener = onLivenessListener;
        ResultCode code;
        if (!exists(licensePath)) {
            code = ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        } else if (!exists(detectionModelPath)) {
            code = ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND;
        } else if (!exists(alignmentModelPath)) {
            code = ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND;
        } else if (!exists(qualityModelPath)) {
            code = ResultCode.STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND;
        } else if (!exists(livenessModelPath)) {
            code = ResultCode.STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND;
        } else {
            code = ResultCode.STID_E_LICENSE_INVALID;
        }
        report(code);
    }

    /** Starts the action sequence; never initialised here, so it reports a wrong-state error. */
    public static void start(int[] sequence, int needZimg) {
        report(ResultCode.STID_E_CALL_API_IN_WRONG_STATE);
    }

    /** A camera frame; with no engine it is dropped. */
    public static void inputData(byte[] data, PixelFormat format, Size imageSize, Rect screenBound,
                                 boolean isFrontCamera, int displayOrientation, BoundInfo bound) {
    }

    public static void release() {
        listener = null;
    }

    private static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    private static void report(final ResultCode code) {
        final OnLivenessListener target = listener;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(code);
            }
        });
    }
}
