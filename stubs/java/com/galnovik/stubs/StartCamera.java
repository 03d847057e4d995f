package com.galnovik.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;

import com.galnovik.Black.CameraActivity;
import com.galnovik.Black.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of the start: launches the app's launcher screen under Robolectric with the
 * stand-ins of this folder and writes a PNG of it to target/camera-screen.png, then taps the
 * filters button and writes target/camera-filters.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCamera {

    @Test
    public void start() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        System.out.println("CameraActivity is "
                + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        System.out.println("screen written to " + png(activity, "target/camera-screen.png"));
        activity.findViewById(R.id.Camfilters_btn).performClick();
        System.out.println("filter list written to " + png(activity, "target/camera-filters.png"));
    }

    private static File png(CameraActivity activity, String path) throws Exception {
        // Glide decodes the thumbnails on its own threads and posts them to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        File file = new File(path).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
