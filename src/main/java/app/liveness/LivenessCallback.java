package app.liveness;

import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.interactive.type.FacePosition;

import java.util.List;

/**
 * Receives SDK events relayed by LivenessDetector. Server-side rejections also arrive through
 * onError, with STID_E_HACK and the server's message.
 */
public interface LivenessCallback {

    // 初始化成功
    void onInitialized();

    /**
     * 状态更新
     *
     * @param position      人脸位置状态 {@link FacePosition}
     * @param occlusion     人脸遮挡结果
     * @param distance      人脸距离 {@link FaceDistance}
     * @param isFaceAligned 人脸是否已经完全进入人脸框 {@code true}:完全进入, {@code false}:未完全进入
     */
    void onStatusUpdate(@FacePosition int position, FaceOcclusion occlusion, @FaceDistance int distance, boolean isFaceAligned);

    /**
     * 动作开始
     *
     * @param actionType 动作类型
     * @param bestImgIdx 最佳人脸索引
     */
    void onMotionSet(int actionType, int bestImgIdx);

    /**
     * 动作完成
     *
     * @param resultCode      结果码
     * @param failInstruction 失败提示
     * @param bestImageRet    最佳人脸结果
     * @param bestImage       最佳人脸图像数据
     * @param imgSeq          图像序列
     */
    void onDetectOver(final ResultCode resultCode, int failInstruction, final String bestImageRet, final byte[] bestImage, final List<byte[]> imgSeq);

    /**
     * 发生错误
     *
     * @param code    结果码
     * @param message 错误信息，可为空
     */
    void onError(ResultCode code, String message);

    /**
     * Relayed as-is from the SDK's onAligned.
     */
    void onAligned();

    // 在线检测
    void onOnlineCheckBegin();
}
