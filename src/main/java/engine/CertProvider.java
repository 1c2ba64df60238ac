/*
 * Lists the callbacks through which engine.CertConfig passes the liveness SDK's events to the
 * screen, from initialisation through each action to the result, error or verification stage.
 */
package engine;

import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;

/**
 * What the liveness engine (CertConfig) tells the screen.
 */
public interface CertProvider {
    void onInitialized();

    /** Frames are wanted from now on. */
    void onDetectionStarted();

    /**
     * @param score        face position, 0 when the face sits right
     * @param quality      face distance: -1 too far, 1 right, 0 otherwise
     * @param completeness true while the face is not wholly inside the frame
     */
    void onStatusUpdate(int score, FaceOcclusion faceOcclusion, int quality, boolean completeness);

    /** The action of the given step (index into the sequence) begins. */
    void onStepChanged(int step, int arrow);

    /**
     * From engine.CertConfig these are, in order, the SDK's result code, its fail instruction, the
     * best-image result string, the best image bytes and the image sequence list.
     */
    void onResult(ResultCode errorCode, int operationSequence, String operationSequenceExt, byte[] gif, List imagesBytes);

    /**
     * engine.CertConfig always passes null as errorMessage.
     */
    void onError(ResultCode errorCode, String errorMessage);

    /** All actions done; the result is being checked. */
    void onVerifying();
}
