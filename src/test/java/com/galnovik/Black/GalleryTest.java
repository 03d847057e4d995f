/*
 * Drives the gallery screens under Robolectric: Album lists the ShoCandy photos and starts
 * GallaryActivity with one photo's path in the Gallery extra. The editor loads that photo into a
 * GPUImageView and rebuilds its filter group as the look, the slider and the adjust controls
 * change. Loading and saving run off the main thread, so tests wait through Screens.waitFor and
 * read private fields back by reflection.
 */
package com.galnovik.Black;

import static com.galnovik.Black.Screens.field;
import static com.galnovik.Black.Screens.install;
import static com.galnovik.Black.Screens.photo;
import static com.galnovik.Black.Screens.shoCandy;
import static com.galnovik.Black.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.rey.material.widget.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private GallaryActivity editor;

    private void open(File photo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GallaryActivity.class)
                .putExtra("Gallery", photo.getAbsolutePath());
        editor = Robolectric.buildActivity(GallaryActivity.class, intent).setup().get();
        // The GPU view shows once it is sized to the loaded photo.
        waitFor(() -> gpu().getVisibility() == View.VISIBLE);
    }

    private GPUImageView gpu() {
        return (GPUImageView) editor.findViewById(R.id.Gallary_Gpu);
    }

    // The editor's chain: the chosen look, then contrast, highlight/shadow, brightness,
    // saturation, sharpen and white balance.
    private List<GPUImageFilter> chain() {
        return ((GPUImageFilterGroup) gpu().getFilter()).getFilters();
    }

    private float value(int stage, String name) {
        // Reads a float field of the stage at that index; a null value fails with
        // NullPointerException when unboxed.
        return field(chain().get(stage), name);
    }

    private Slider slider() {
        return (Slider) editor.findViewById(R.id.GallarySlider);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // A second of looper time lets work the click posts, such as panel changes and toasts, run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void albumShowsTheSavedPhotosAndOpensOne() throws Exception {
        File saved = photo("ShoCandy_1.jpg", 60, 40, Color.RED);
        Album album = Robolectric.buildActivity(Album.class).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.album_grid);
        assertEquals(1, grid.getAdapter().getCount());
        // The adapter counts the file at once, but the thumbnail arrives only after Glide loads
        // it.
        waitFor(() -> ((ImageView) grid.getChildAt(0)).getDrawable() != null);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(GallaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), next.getStringExtra("Gallery"));
    }

    @Test
    public void editorShowsThePhotoAndAppliesTheTappedFilter() throws Exception {
        open(photo("ShoCandy_2.jpg", 2400, 1200, Color.BLUE));
        Bitmap shown = field(gpu().getGPUImage(), "mCurrentBitmap");
        // The 2400x1200 photo is shown at 1800x900, scaled by 0.75 and keeping its 2:1 shape.
        assertEquals(1800, shown.getWidth());
        assertEquals(900, shown.getHeight());
        // The view is sized to the same 2:1 shape, with 2 px of slack for integer rounding.
        assertEquals(2 * gpu().getLayoutParams().height, gpu().getLayoutParams().width, 2);

        RecyclerView list = (RecyclerView) editor.findViewById(R.id.Gallary_recycler_view);
        assertEquals(30, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.filter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 40 is the look's opacity; the chain is read straight after without idling, so the change
        // must reach the filter at once.
        slider().setValue(40, false);
        // Preset 3 desaturates by its opacity and lightens.
        List<GPUImageFilter> look = ((GPUImageFilterGroup) ((GPUImageFilterGroup) chain().get(0)).getFilters().get(3)).getFilters();
        assertEquals(0.6f, (Float) field(look.get(0), "mSaturation"), 1e-5f);
        assertTrue(look.get(1) instanceof GPUImageLightenBlendFilter);
    }

    @Test
    public void unreadablePhotoToastsTheError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GallaryActivity.class)
                .putExtra("Gallery", new File(shoCandy(), "missing.jpg").getAbsolutePath());
        editor = Robolectric.buildActivity(GallaryActivity.class, intent).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // With no photo, save does nothing and Back still leaves.
        click(R.id.Gallary_save_btn);
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveThatCannotBeWrittenIsReported() throws Exception {
        // The photo is moved out of ShoCandy first because File.delete removes only an empty
        // folder.
        File photo = new File(shoCandy().getParentFile(), "photo.jpg");
        assertTrue(photo("ShoCandy_5.jpg", 300, 200, Color.GREEN).renameTo(photo));
        // A plain file where the folder should be.
        assertTrue(shoCandy().delete() && shoCandy().createNewFile());
        // The save therefore cannot write into ShoCandy, so the editor toasts Error and keeps the
        // share panel hidden.
        open(photo);
        click(R.id.Gallary_save_btn);
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.findViewById(R.id.Gallery_Share_panel).isShown());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void adjustTabKeepsAValuePerControlAndResets() throws Exception {
        open(photo("ShoCandy_3.jpg", 300, 200, Color.GREEN));
        // The adjust tab swaps the looks list for the control panel, which opens with the slider
        // at 50.
        click(R.id.Gallary_adjust_btn);
        assertTrue(editor.findViewById(R.id.Gallary_Adjust_panel).isShown());
        assertFalse(editor.findViewById(R.id.Gallary_recycler_view).isShown());
        assertEquals(50, slider().getValue());

        // Each control keeps its own value: sharpen starts at 0, and 50 gives sharpness 1.0 at
        // stage 5.
        click(R.id.Gallary_Sharpen_btn);
        assertEquals(0, slider().getValue());
        slider().setValue(50, false);
        assertEquals(1.0f, value(5, "mSharpness"), 1e-5f);
        // Highlight runs backwards: 100 takes highlights to 0.
        click(R.id.Gallary_Highlight_btn);
        slider().setValue(100, false);
        assertEquals(0.0f, value(2, "mHighlights"), 1e-5f);
        // White balance 100 gives temperature 7000 at stage 6, against 5000 after reset.
        click(R.id.Gallary_WB_btn);
        slider().setValue(100, false);
        assertEquals(7000f, value(6, "mTemperature"), 1e-3f);
        click(R.id.Gallary_Sharpen_btn);
        // Back on sharpen, the slider shows the 50 set earlier, not white balance's 100.
        assertEquals(50, slider().getValue());

        // Reset zeroes the selected control's slider and returns every stage to its start:
        // sharpness 0, highlights 1.0, temperature 5000.
        click(R.id.Gallary_Adjust_reset_btn);
        assertEquals(0, slider().getValue());
        assertEquals(0.0f, value(5, "mSharpness"), 1e-5f);
        assertEquals(1.0f, value(2, "mHighlights"), 1e-5f);
        assertEquals(5000f, value(6, "mTemperature"), 1e-3f);

        click(R.id.Gallary_filters_btn);
        assertTrue(editor.findViewById(R.id.Gallary_recycler_view).isShown());
        assertFalse(editor.findViewById(R.id.Gallary_Adjust_panel).isShown());
    }

    @Test
    public void saveWritesThePhotoAtItsSizeAndSharesIt() throws Exception {
        open(photo("ShoCandy_4.jpg", 2400, 1200, Color.BLUE));
        click(R.id.Gallary_save_btn);
        // Saving runs off the main thread; the share panel appearing marks it done.
        waitFor(() -> editor.findViewById(R.id.Gallery_Share_panel).isShown());
        File saved = field(editor, "ShareFile");
        assertTrue(saved.getName().matches("ShoCandy_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.\\d+\\.jpg"));
        assertEquals(shoCandy(), saved.getParentFile());
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // The photo is written at the shown 1800x900, not 2400x1200; the stubbed render keeps the
        // input's size.
        assertEquals(1800, written.getWidth());
        assertEquals(900, written.getHeight());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());

        // No Line app is installed in the shadow package manager, so the button only toasts.
        click(R.id.Gallery_share_line);
        assertEquals("Please Install Line", ShadowToast.getTextOfLatestToast());
        install(editor, "com.twitter.android");
        click(R.id.Gallery_share_twitter);
        // The started activity is a chooser whose EXTRA_INTENT holds the send intent, aimed at the
        // Twitter package with the file Uri as its stream.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.twitter.android", send.getPackage());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // While the share panel shows, Back only hides it.
        editor.onBackPressed();
        assertFalse(editor.findViewById(R.id.Gallery_Share_panel).isShown());
        assertFalse(editor.isFinishing());
        click(R.id.Gallary_back_btn);
        assertTrue(editor.isFinishing());
    }
}
