/*
 * Wraps the legacy android.hardware.Camera API for one live preview. The order is Builder, an
 * optional setPreviewCallback, start with a ready surface, then stop and finally release. start
 * may run again after stop because the opened camera is kept. The callback lives in a field, so
 * start attaches it even when it was set before the camera existed.
 */
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;

import java.io.IOException;

/**
 * One camera (front or back) showing its preview on a surface and handing each preview frame to
 * a callback; the preview size is the supported one closest to the requested size.
 */
public class CameraController {
    private final Context context;
    private final int facing;
    private final int requestedWidth;
    private final int requestedHeight;
    private Camera camera;
    private Size previewSize;
    private int rotation;
    private Camera.PreviewCallback callback;

    private CameraController(Builder builder) {
        context = builder.context;
        facing = builder.facing;
        requestedWidth = builder.width;
        requestedHeight = builder.height;
    }

    public void start(SurfaceHolder holder) throws IOException {
        // The camera opens only on the first start or after release, so a start that follows stop
        // reuses the same camera.
        if (camera == null) {
            camera = Camera.open(cameraId());
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            // Distance adds the width and height differences, and strict < keeps the earlier of
            // two equal sizes. Example: asking for 640x480, 800x600 scores 280 and 1280x720 scores
            // 880, so 800x600 wins.
            if (best == null || distance(size) < distance(best)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
            previewSize = new Size(best.width, best.height);
        } else {
            // With no supported sizes listed, the camera keeps its own size and the requested one
            // is only recorded.
            previewSize = new Size(requestedWidth, requestedHeight);
        }
        rotation = displayRotation();
        camera.setDisplayOrientation(rotation);
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void stop() {
        if (camera != null) {
            // The callback is detached first so frames stop being delivered; the field still holds
            // it for the next start.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.callback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public Size getPreviewSize() {
        // Before start this reports the requested size, not one the camera supports.
        return previewSize != null ? previewSize : new Size(requestedWidth, requestedHeight);
    }

    /** Degrees the preview is turned to show upright on the screen. */
    public int getRotation() {
        return rotation;
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
    }

    private int cameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // When no camera has the requested facing, camera 0 is used, whatever way it faces.
        return 0;
    }

    private int displayRotation() {
        int degrees = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId(), info);
        // Front cameras mirror the preview, so the sum is taken from 360. Example: a front sensor
        // at 270 with the display at 0 gives (360 - 270) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back cameras subtract the display turn, and the added 360 keeps the result non-negative.
        // Example: sensor 90 with display 90 gives 0; with display 0 it gives 90.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Defaults are the back camera and a 640x480 request. build copies the values, so later
     * Builder changes don't reach a controller already built.
     */
    public static class Builder {
        private final Context context;
        private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private int width = 640;
        private int height = 480;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CameraController build() {
            return new CameraController(this);
        }
    }
}
