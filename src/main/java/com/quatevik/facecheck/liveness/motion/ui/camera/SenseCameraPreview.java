/*
 * A SurfaceView that gets a CameraController in start and gives it the surface holder for the
 * preview. toPreviewRect and toPreviewBoundInfo multiply view coordinates by frame size over view
 * size, and the frame's sides are swapped when the rotation is 90 or 270. stop keeps the
 * controller for a restart, while release drops it.
 */
package com.quatevik.facecheck.liveness.motion.ui.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import java.io.IOException;

import camera.CameraController;

/**
 * The camera picture, and the mapping from view coordinates to the camera frame's.
 */
public class SenseCameraPreview extends SurfaceView {
    private CameraController controller;

    public SenseCameraPreview(Context context) {
        super(context);
    }

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(CameraController controller) throws IOException {
        this.controller = controller;
        // The controller is stored before start, so if start throws IOException, release can still
        // free it.
        controller.start(getHolder());
    }

    public void stop() {
        if (controller != null) {
            controller.stop();
        }
    }

    public void release() {
        if (controller != null) {
            controller.release();
            // Once the controller is null, later stop and release calls do nothing and both scale
            // factors fall back to 1.
            controller = null;
        }
    }

    public Rect toPreviewRect(Rect rect) {
        return new Rect((int) (rect.left * scaleX()), (int) (rect.top * scaleY()),
                (int) (rect.right * scaleX()), (int) (rect.bottom * scaleY()));
    }

    public BoundInfo toPreviewBoundInfo(BoundInfo bound) {
        // The radius is scaled with the x factor only, so the shape stays a circle even when the x
        // and y factors differ.
        return new BoundInfo((int) (bound.getX() * scaleX()), (int) (bound.getY() * scaleY()),
                (int) (bound.getRadius() * scaleX()));
    }

    /** The frame is turned a quarter when the camera is, so its height runs across the view. */
    private float scaleX() {
        // Example: a 640×480 preview at rotation 90 gives a frame 480 wide; on a 960-wide view the
        // factor is 0.5. With no width or no controller, the factor is 1, so coordinates pass
        // through unchanged.
        return getWidth() == 0 || controller == null ? 1f : (float) frameWidth() / getWidth();
    }

    private float scaleY() {
        return getHeight() == 0 || controller == null ? 1f : (float) frameHeight() / getHeight();
    }

    private int frameWidth() {
        Size size = controller.getPreviewSize();
        // Rotation 0 or 180 keeps the preview's sides; 90 or 270 swaps them.
        return controller.getRotation() % 180 == 0 ? size.getWidth() : size.getHeight();
    }

    private int frameHeight() {
        Size size = controller.getPreviewSize();
        return controller.getRotation() % 180 == 0 ? size.getHeight() : size.getWidth();
    }
}
