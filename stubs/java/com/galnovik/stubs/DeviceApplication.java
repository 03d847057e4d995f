/*
 * Sets everything up once in onCreate, so the cameras, sensor, GL version and storage are in place
 * before any activity of a test starts.
 */
package com.galnovik.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Stand-in for the phone's hardware, set up by Robolectric (robolectric.properties) before every
 * run: a back camera 0 and a front camera 1 without flash, an orientation sensor, OpenGL ES 2.0
 * (GPUImage refuses to start without it) and mounted external storage with 2 GB free.
 */
public class DeviceApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);

        shadowOf((SensorManager) getSystemService(SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));

        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    // Picture sizes of a 2 MP sensor; the front camera has no flash.
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);

        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("picture-size-values", "640x480,1280x960,1600x1200");
        parameters.setPictureSize(1600, 1200);
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            parameters.set("focus-mode-values", "auto,continuous-picture");
        } else {
            parameters.remove("flash-mode-values");
            parameters.remove("flash-mode");
        }
        camera.setParameters(parameters);
        camera.release();
    }
}
