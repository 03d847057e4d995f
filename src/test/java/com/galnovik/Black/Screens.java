/*
 * Static helpers the screen tests share: waiting on the main looper, reading private state by
 * reflection, faking installed apps and writing test photos into the ShoCandy folder on shadowed
 * external storage.
 */
package com.galnovik.Black;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting, reading state and making photos. */
final class Screens {

    /** Runs the main looper until done holds: Glide and the save tasks work on their own threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 20 ms real sleep plus 20 ms of looper time, about 8 s of each,
        // before the final assert fails the test.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static <T> T field(Object owner, String name) {
        // The result is cast to whatever type the caller assigns, so a wrong type fails there with
        // ClassCastException.
        return ReflectionHelpers.getField(owner, name);
    }

    /** Installs the app a share button hands the photo to. */
    static void install(Activity activity, String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(app);
    }

    static File shoCandy() {
        return new File(Environment.getExternalStorageDirectory(), "ShoCandy");
    }

    static File photo(String name, int width, int height, int colour) throws Exception {
        // mkdirs makes the folder if it is missing. Photos are saved as JPEG at quality 90, so
        // their colours come back only close to the one given.
        shoCandy().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(shoCandy(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
