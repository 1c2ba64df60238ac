/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener (SenseTime SenseID
 * interactive liveness, a vendor SDK; no registry here serves it): the events of a liveness run.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onStatusUpdate(int facePosition, FaceOcclusion occlusion, int faceDistance, boolean isFaceAligned);

    void onMotionSet(int actionType, int bestImageIndex);

    void onDetectOver(ResultCode resultCode, int failInstruction, String bestImageResult, byte[] bestImage, List<byte[]> imageSequences);

    void onError(ResultCode resultCode);

    void onOnlineCheckBegin();

    void onAligned();
}
