/*
 * Drives an interactive liveness check. init copies the licence and model assets into dir and
 * starts the SDK with a listener that forwards every SDK event to the stored CertProvider;
 * setConfig starts an action sequence, inputFrame feeds camera frames and stop releases the SDK.
 * init must run before setConfig, because the provider is reached through a static field, and a
 * static step counter numbers the actions for onStepChanged.
 */
package engine;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.util.List;

import support.CertProviderRegistry;

/**
 * The interactive liveness engine: the SenseID SDK set up with the licence and models from the
 * app's assets; its events reach the screen through a CertProvider.
 */
public class CertConfig {
    /**
     * Static, so one engine serves the whole process; a later init replaces the provider that
     * every callback uses.
     */
    private static CertProvider provider;
    /**
     * Index of the next action: setConfig sets it to 0 and each onMotionSet reports it and then
     * raises it, so the first action reports 0 and the second 1.
     */
    private static int step;

    public static void init(Context context, String dir, CertProvider listener) {
        provider = listener;
        String[] files = CertProviderRegistry.FILES;
        for (String file : files) {
            // Each asset is copied to dir + name with no separator added, so dir must end with
            // one, as in "/files/" + "M_Align_occlusion.model".
            FileUtil.copyAssetsToFile(context, file, dir + file);
        }
        // The five paths are passed by position in the order of CertProviderRegistry.FILES, so
        // that array's order must match this call.
        InteractiveLivenessApi.init(context, null, null, dir + files[0], dir + files[1], dir + files[2],
                dir + files[3], dir + files[4], new OnLivenessListener() {
                    @Override
                    public void onInitialized() {
                        provider.onInitialized();
                    }

                    @Override
                    public void onStatusUpdate(int facePosition, FaceOcclusion occlusion, int faceDistance, boolean isFaceAligned) {
                        // The SDK's aligned flag is inverted, so the provider's last argument is
                        // true while the face is not aligned.
                        provider.onStatusUpdate(facePosition, occlusion, faceDistance, !isFaceAligned);
                    }

                    @Override
                    public void onMotionSet(int actionType, int bestImageIndex) {
                        // Post-increment: the provider gets the current step, and the counter is
                        // then ready for the next action.
                        provider.onStepChanged(step++, actionType);
                    }

                    @Override
                    public void onDetectOver(ResultCode resultCode, int failInstruction, String bestImageResult, byte[] bestImage, List<byte[]> imageSequences) {
                        provider.onResult(resultCode, failInstruction, bestImageResult, bestImage, imageSequences);
                    }

                    @Override
                    public void onError(ResultCode resultCode) {
                        // SDK errors carry no text, so the provider always gets a null message
                        // from here.
                        provider.onError(resultCode, null);
                    }

                    @Override
                    public void onOnlineCheckBegin() {
                        provider.onVerifying();
                    }

                    @Override
                    public void onAligned() {
                    }
                });
    }

    /** Starts the action sequence; a null sequence (before the engine is ready) starts nothing. */
    public static void setConfig(int[] sequence, int difficulty) {
        if (sequence == null) {
            return;
        }
        // Resetting before start makes the first onMotionSet of each run report step 0 again, even
        // after an earlier run.
        step = 0;
        InteractiveLivenessApi.start(sequence, 0);
        // The provider is told only after start returns, which is its cue to begin sending frames.
        provider.onDetectionStarted();
    }

    public static void inputFrame(byte[] data, PixelFormat format, Size size, Rect screenBound, boolean isFrontCamera,
                                  int rotation, BoundInfo bound) {
        // Forwards one camera frame unchanged, with its pixel format, size, screen bounds, camera
        // side, rotation and face bound.
        InteractiveLivenessApi.inputData(data, format, size, screenBound, isFrontCamera, rotation, bound);
    }

    public static void stop() {
        // Releases the SDK but leaves provider and step as they are.
        InteractiveLivenessApi.release();
    }
}
