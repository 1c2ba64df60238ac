/*
 * Runs the interactive liveness SDK behind static calls and checks each result with the server.
 * init copies the model and licence files from assets into authDir, decrypts the app key and
 * secret, and starts the SDK with a listener that forwards its events to the caller's
 * LivenessCallback. startLiveness asks the server whether the service is available and only then
 * starts the action sequence. inputFrame feeds camera frames, and release frees the SDK. When
 * detection ends, the first captured frame is posted to the verifyimgcharge endpoint. A successful
 * result reaches the caller only after the server replies with status "1", while failures and
 * errors go to the caller at once and are then posted with their result code.
 */
package app.liveness;

import android.content.Context;
import android.graphics.Rect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.interactive.type.FacePosition;
import com.twst.common.R;

import java.net.URLEncoder;
import java.util.List;

import app.auth.AesUtil;
import app.auth.AuthManager;
import app.auth.ImageCodec;
import app.auth.HttpUtil;

/**
 * 活体检测器
 */
public final class LivenessDetector {
    /**
     * Set by init and read by the server callbacks, including the one in startLiveness. It stays
     * null until init runs, and each later init replaces it.
     */
    private static LivenessCallback listener;

    /**
     * On any decryption failure it prints the stack trace and returns null, and that null is
     * passed on to the SDK init.
     */
    private static String getAppKey() {
        try {
            return AesUtil.decrypt(AuthManager.encryptedAppKey, AuthManager.decryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works the same way as getAppKey, but for the app secret.
     */
    private static String getAppSecret() {
        try {
            return AesUtil.decrypt(AuthManager.encryptedAppSecret, AuthManager.decryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * File names are appended straight after authDir, so authDir must end with a path separator.
     * For example, "/files/auth/" gives "/files/auth/M_Liveness_Cnn_half.model".
     */
    public static void init(final Context context, String authDir, final LivenessCallback callback) {
        listener = callback;
        OnLivenessListener lis = new OnLivenessListener() {

            // 初始化成功
            @Override
            public void onInitialized() {
                callback.onInitialized();
            }

            /**
             * 状态更新
             * @param position 人脸位置状态 {@link FacePosition}
             * @param distance 人脸距离 {@link FaceDistance}
             * @param occlusion 人脸遮挡结果
             * @param isFaceAligned 人脸是否已经完全进入人脸框 {@code true}:完全进入, {@code false}:未完全进入
             */
            @Override
            public void onStatusUpdate(@FacePosition int position, FaceOcclusion occlusion, @FaceDistance int distance, final boolean isFaceAligned) {
                callback.onStatusUpdate(position, occlusion, distance, isFaceAligned);
            }

            /**
             * 动作开始
             * @param actionType 动作类型
             * @param bestImgIdx 最佳人脸索引
             */
            @Override
            public void onMotionSet(int actionType, int bestImgIdx) {
                callback.onMotionSet(actionType, bestImgIdx);
            }

            /**
             * 动作完成，成功时先向服务器校验首帧图像，失败时上报失败结果
             * @param resultCode   结果码
             * @param failInstruction 失败提示
             * @param imageSequences 图像序列
             */
            @Override
            public void onDetectOver(final ResultCode resultCode, int failInstruction, final String bestImageRet, final byte[] bestImage, final List<byte[]> imageSequences) {
                // On success the caller does not get onDetectOver straight away; it is called only
                // from the server response below.
                if (ResultCode.OK == resultCode){
                    // Only the first frame of the sequence is encoded. It is stored through
                    // ImageCodec.save and sent as selfImg.
                    String encode = ImageCodec.encode(imageSequences.get(0));
                    ImageCodec.save(encode);
                    // The body is form-encoded. Only selfImg passes through URLEncoder; the app
                    // id, service code, package name and OS version are appended as they are.
                    HttpUtil.postAsync(AuthManager.baseUrl + "/person/verifyimgcharge", "appId=" + AuthManager.appId + "&serviceCode=" + context.getString(R.string.sId1) + "&selfImg=" + URLEncoder.encode(encode) + "&onlyId=" + context.getPackageName() + "&operatingSystem=Android&versionNumber=" + android.os.Build.VERSION.RELEASE + "&trustSource=ST",
                            new HttpUtil.HttpCallback() {
                                @Override
                                public void onResponse(String responseBody) {
                                    // An empty body or the literal text "null" counts as a server
                                    // failure. It is reported as STID_E_HACK with a server-error
                                    // message, and onDetectOver is then not called.
                                    if (responseBody.equals("null") || responseBody.equals("")) {
                                        listener.onError(ResultCode.STID_E_HACK, "服务器异常");
                                        return;
                                    }
                                    JSONObject result = JSON.parseObject(responseBody);
                                    // Status "1" forwards the SDK's own result unchanged. Any
                                    // other status becomes onError carrying the server's message.
                                    if (result.getString("status").equals("1")) {
                                        callback.onDetectOver(resultCode, failInstruction, bestImageRet, bestImage, imageSequences);
                                    } else {
                                        callback.onError(ResultCode.STID_E_HACK, result.getString("message"));
                                    }
                                }
                            });
                }else{

                    // The caller learns of the failure before the report is sent and does not wait
                    // for the server.
                    callback.onError(resultCode, null);
                    // If no frames were captured, selfImg is sent as an empty string.
                    String encode = "";
                    if (imageSequences != null && !imageSequences.isEmpty()) {
                        encode = ImageCodec.encode(imageSequences.get(0));
                        ImageCodec.save(encode);
                    }
                    // This is the same request as on success with msg set to the result code's
                    // string form added; the response is ignored.
                    HttpUtil.postAsync(AuthManager.baseUrl + "/person/verifyimgcharge", "appId=" + AuthManager.appId + "&serviceCode=" + context.getString(R.string.sId1) + "&selfImg=" + URLEncoder.encode(encode) + "&onlyId=" + context.getPackageName() + "&operatingSystem=Android&versionNumber=" + android.os.Build.VERSION.RELEASE + "&trustSource=ST&msg="+resultCode,
                            new HttpUtil.HttpCallback() {
                                @Override
                                public void onResponse(String responseBody) {

                                }
                            });
                }
            }

            /**
             * 发生错误
             * @param resultCode {@link ResultCode}
             */
            @Override
            public void onError(ResultCode resultCode) {
                // An SDK error never carries an image, so selfImg is always empty here. The caller
                // is told first and the report is sent afterwards.
                callback.onError(resultCode ,null);
                HttpUtil.postAsync(AuthManager.baseUrl + "/person/verifyimgcharge", "appId=" + AuthManager.appId + "&serviceCode=" + context.getString(R.string.sId1) + "&selfImg=" + "" + "&onlyId=" + context.getPackageName() + "&operatingSystem=Android&versionNumber=" + android.os.Build.VERSION.RELEASE + "&trustSource=ST&msg="+resultCode,
                        new HttpUtil.HttpCallback() {
                            @Override
                            public void onResponse(String responseBody) {

                            }
                        });
            }

            /**
             * 在线检测开始
             */
            @Override
            public void onOnlineCheckBegin() {
                callback.onOnlineCheckBegin();
            }

            @Override
            public void onAligned() {
                callback.onAligned();
            }
        };

        // The copies must finish before InteractiveLivenessApi.init, which reads these files by
        // the same authDir paths.
        FileUtil.copyAssetsToFile(context, "M_Detect_Hunter_SmallFace.model", authDir + "M_Detect_Hunter_SmallFace.model");
        FileUtil.copyAssetsToFile(context, "M_Align_occlusion.model", authDir + "M_Align_occlusion.model");
        FileUtil.copyAssetsToFile(context, "M_Face_Quality_Assessment.model", authDir + "M_Face_Quality_Assessment.model");
        FileUtil.copyAssetsToFile(context, "M_Liveness_Cnn_half.model", authDir + "M_Liveness_Cnn_half.model");
        FileUtil.copyAssetsToFile(context, "SenseID_Liveness_Interactive.lic", authDir + "SenseID_Liveness_Interactive.lic");
        // The key and secret are decrypted again on every init call. The licence and the four
        // model paths match the files copied above.
        InteractiveLivenessApi.init(context, getAppKey(), getAppSecret(),
                authDir + "SenseID_Liveness_Interactive.lic",
                authDir + "M_Detect_Hunter_SmallFace.model",
                authDir + "M_Align_occlusion.model",
                authDir + "M_Face_Quality_Assessment.model",
                authDir + "M_Liveness_Cnn_half.model",
                lis);

    }

    /**
     * 输入视频帧数据
     *
     * @param data          图片数据
     * @param pixelFormat   图片数据格式
     * @param imageSize     图片尺寸
     * @param screenBound   屏幕显示区域
     * @param isFrontCamera 是否前置摄像头
     * @param displayOrientation 屏幕旋转角度
     * @param bound         人脸位置
     */
    public static void inputFrame(byte[] data, PixelFormat pixelFormat, Size imageSize, Rect screenBound, boolean isFrontCamera, int displayOrientation, BoundInfo bound) {
        // Passes the frame straight to the SDK, so it only has an effect after init and start.
        InteractiveLivenessApi.inputData(data, pixelFormat, imageSize, screenBound, isFrontCamera, displayOrientation, bound);
    }

    /**
     * 资源释放
     */
    public static void release() {
        // Frees the SDK. init must run again before further frames or starts.
        InteractiveLivenessApi.release();
    }

    /**
     * 服务器确认可用后开始活体检测
     * @param actionSequence 动作序列
     * @param needZimg  是否需要返回zimg
     */
    public static void startLiveness(final int[] actionSequence, final int needZimg) {


        // Detection starts only when the server replies with status "100033". An empty reply, a
        // "null" reply or any other status goes to the static listener's onError, so init must
        // have run before this call.
        HttpUtil.checkAvailableAsync("idc1001", new HttpUtil.HttpCallback() {
            @Override
            public void onResponse(String responseBody) {
                if (responseBody.equals("null") || responseBody.equals("")) {
                    listener.onError(ResultCode.STID_E_HACK, "服务器异常");
                    return;
                }
                JSONObject result = JSON.parseObject(responseBody);
                if (result.getString("status").equals("100033")) {
                    InteractiveLivenessApi.start(actionSequence, needZimg);
                } else {
                    listener.onError(ResultCode.STID_E_HACK, result.getString("message"));
                }
            }
        });

    }

}
