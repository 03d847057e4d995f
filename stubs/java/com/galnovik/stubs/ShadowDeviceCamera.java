/*
 * Only the JPEG callback is called, at once inside takePicture; shutter and raw are ignored,
 * unlike Camera, which calls each given callback later on its event thread.
 */
package com.galnovik.stubs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the camera sensor: takePicture hands the JPEG callback a JPEG of the scene at the
 * camera's current picture size. The scene is the image file named by the system property
 * camera.scene, or else a pattern of four coloured quarters (red top left, green top right, blue
 * bottom left, yellow bottom right) that shows how a picture was turned or mirrored.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Camera.Size size = getParameters().getPictureSize();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scene(size.width, size.height).compress(Bitmap.CompressFormat.JPEG, 95, out);
        jpeg.onPictureTaken(out.toByteArray(), camera);
    }

    private static Bitmap scene(int width, int height) {
        String file = System.getProperty("camera.scene");
        if (file != null) {
            return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(file), width, height, true);
        }
        Bitmap pattern = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pattern);
        Paint paint = new Paint();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colours[i]);
            int left = i % 2 * width / 2;
            int top = i / 2 * height / 2;
            canvas.drawRect(left, top, left + width / 2, top + height / 2, paint);
        }
        return pattern;
    }
}
