/*
 * Wraps the static android.hardware.Camera calls that count, open and describe cameras, and works
 * out how far each camera's frames must turn for the current display. getCameraDisplayOrientation
 * reads the display rotation from the activity it is given. It then copies the camera's facing and
 * mounting angle into a CameraInfo2 through getCameraInfo and combines the two.
 */
package com.galnovik.Black.Utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Opens the device's cameras and tells how each one is mounted, so the preview can be turned
 * upright for the display.
 */
public class CameraHelper {

    private Activity mActivity;

    public CameraHelper(Activity activity) {
        this.mActivity = activity;
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public Camera openCamera(int id) {
        // Camera.open throws a RuntimeException when the camera cannot be connected, and nothing
        // here catches it.
        return Camera.open(id);
    }

    /**
     * Fills the caller's object instead of returning a new one.
     */
    public void getCameraInfo(int cameraId, CameraInfo2 cameraInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        cameraInfo.facing = info.facing;
        cameraInfo.orientation = info.orientation;
    }

    /**
     * Degrees the camera frames turn clockwise to stand upright on the display. The display's own
     * rotation is taken off for the back camera and added for the front one, whose sensor faces
     * the other way; the front preview's mirroring is left to the caller.
     */
    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        int degrees = 0;
        // ROTATION_0 and any value not listed fall through to 0 degrees.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        CameraInfo2 info = new CameraInfo2();
        getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For example, a front camera mounted at 270 with the display at 90 gives (270 + 90) %
            // 360 = 0.
            return (info.orientation + degrees) % 360;
        }
        // Adding 360 before the modulo keeps the result from going negative, e.g. a mounting of 90
        // with the display at 270 gives (90 - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Holds only the facing and mounting angle copied from Camera.CameraInfo.
     */
    public static class CameraInfo2 {
        public int facing;
        public int orientation;
    }
}
