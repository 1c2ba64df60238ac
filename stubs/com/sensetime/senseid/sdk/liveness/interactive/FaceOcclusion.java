/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion (SenseTime SenseID
 * interactive liveness, a vendor SDK; no registry here serves it): per-part occlusion states of a
 * face, where 2 means the part is covered.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

public class FaceOcclusion {
    private final int browOcclusionStatus;
    private final int eyeOcclusionStatus;
    private final int noseOcclusionStatus;
    private final int mouthOcclusionStatus;

    public FaceOcclusion(int brow, int eye, int nose, int mouth) {
        browOcclusionStatus = brow;
        eyeOcclusionStatus = eye;
        noseOcclusionStatus = nose;
        mouthOcclusionStatus = mouth;
    }

    /** Whether any part is covered. */
    public boolean isOcclusion() {
        return browOcclusionStatus == 2 || eyeOcclusionStatus == 2 || noseOcclusionStatus == 2 || mouthOcclusionStatus == 2;
    }

    public int getBrowOcclusionStatus() {
        return browOcclusionStatus;
    }

    public int getEyeOcclusionStatus() {
        return eyeOcclusionStatus;
    }

    public int getNoseOcclusionStatus() {
        return noseOcclusionStatus;
    }

    public int getMouthOcclusionStatus() {
        return mouthOcclusionStatus;
    }
}
