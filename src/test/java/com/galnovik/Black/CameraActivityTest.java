/*
 * Drives CameraActivity under Robolectric's shadow camera, sensors, storage and toasts. Each
 * control is checked through what it leaves behind: camera parameters, the preview filter chain,
 * icons, visibility and saved files. Every test gets a fresh activity from start. The helpers read
 * the activity's private fields by name through field, and advance the main looper so that
 * animations and posted work finish before the test asserts. RefusingCamera is installed only on a
 * test that names it in Config and acts only while its static flag is set; stopRefusing clears the
 * flag after every test.
 */
package com.galnovik.Black;

import static com.galnovik.Black.Screens.field;
import static com.galnovik.Black.Screens.icon;
import static com.galnovik.Black.Screens.install;
import static com.galnovik.Black.Screens.shoCandy;
import static com.galnovik.Black.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.Black.Utils.FiltersNames;
import com.galnovik.stubs.ShadowDeviceCamera;
import com.rey.material.widget.Slider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Rebuilt for every test; tests also use it to pause, stop and destroy the activity.
     */
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    /** A camera the system refuses while refusing holds: open and autoFocus throw. */
    @Implements(Camera.class)
    public static class RefusingCamera extends ShadowDeviceCamera {
        /**
         * Static because the static open reads it as well; stopRefusing resets it after each test.
         */
        static boolean refusing;

        @Implementation
        protected static Camera open(int id) {
            // Thrown from open, so the activity meets the same failure as when the camera service
            // cannot be reached.
            if (refusing) throw new RuntimeException("Fail to connect to camera service");
            // When not refusing, ShadowCamera.open is used, so getLastOpenedCameraId stays
            // accurate.
            return ShadowCamera.open(id);
        }

        @Implementation
        @Override
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            if (refusing) throw new RuntimeException("autoFocus failed");
            // Delegating keeps the base shadow's records, which hasRequestedAutoFocus and
            // invokeAutoFocusCallback rely on.
            super.autoFocus(callback);
        }
    }

    @Before
    public void start() {
        // setup runs create, start and resume and makes the activity visible, so views have real
        // sizes for the layout checks.
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        // Runs the tasks posted during setup before any test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopRefusing() {
        RefusingCamera.refusing = false;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    // A tap, then a second for the slider and panel animations it starts.
    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Camera camera() {
        // Null when no camera is held, which aCameraThatRefusesLeavesTheScreenUsable relies on.
        return field(field(activity, "mCamera"), "mCameraInstance");
    }

    private Object renderer() {
        return field(field(activity, "FullGPUImage"), "mRenderer");
    }

    private GPUImageFilterGroup preview() {
        // The tests read stages of this group by position, so their checks depend on the order in
        // which CameraActivity builds it.
        return field(field(activity, "FullGPUImage"), "mFilter");
    }

    // The last stage of the preview chain: the preset or texture look.
    private GPUImageFilter look() {
        List<GPUImageFilter> filters = preview().getFilters();
        return filters.get(filters.size() - 1);
    }

    private Slider slider() {
        return (Slider) view(R.id.CamSlider);
    }

    private String shownFilter() {
        return ((TextView) view(R.id.cameraFilterTxtv)).getText().toString();
    }

    private void touch(float fromX, float toX) {
        View preview = view(R.id.Cam_Full_FocusView);
        // Down and up are 50 ms apart at y 200. The same x makes a tap; going from 300 to 10 moves
        // to the next filter and from 10 to 300 to the previous one.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File capture() throws Exception {
        click(R.id.capture_btn);
        // The button comes back enabled once saving ends, so ShareFile is read only after that.
        waitFor(() -> view(R.id.capture_btn).isEnabled());
        return field(activity, "ShareFile");
    }

    // Turns the phone: roll 0 is upright, 90 sideways. The legacy listener smooths, so it takes a few.
    private void tilt(float roll) {
        SensorManager sensors = (SensorManager) activity.getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // 25 readings spaced 20 ms apart, both in sensor timestamps and in looper time.
        for (int i = 0; i < 25; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(orientation).setValues(new float[]{0, 0, roll})
                    .setTimestamp(i * 20_000_000L).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void assertColour(int expected, int actual) {
        // Each channel may differ by up to 39, which allows for JPEG loss and scaling; a failure
        // message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Compared as one string so that a failure shows both sizes.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void opensCameraZeroIntoThePreviewWithThirtyFilters() throws Exception {
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera().getParameters().getFocusMode());
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, camera().getParameters().getFlashMode());
        GPUImage gpu = field(activity, "FullGPUImage");
        assertSame(view(R.id.FullsurfaceView), field(gpu, "mGlSurfaceView"));
        assertEquals(Rotation.ROTATION_90, field(renderer(), "mRotation"));
        assertEquals(R.drawable.aspect_full, icon(view(R.id.cameraAspectbtn)));

        click(R.id.Camfilters_btn);
        RecyclerView list = (RecyclerView) view(R.id.recycler_view);
        assertEquals(30, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(FiltersNames.Names[1], ((TextView) row.findViewById(R.id.filterTxt)).getText());
        ImageView thumbnail = (ImageView) row.findViewById(R.id.filter_btn);
        // Thumbnails fill in later, so the test polls before it draws one.
        waitFor(() -> thumbnail.getDrawable() != null);
        Bitmap shown = Bitmap.createBitmap(56, 56, Bitmap.Config.ARGB_8888);
        thumbnail.getDrawable().draw(new Canvas(shown));
        assertColour(BitmapFactory.decodeResource(activity.getResources(), FiltersNames.Imgs[1]).getPixel(48, 48),
                shown.getPixel(20, 20));
    }

    @Test
    public void flashButtonCyclesOffOnAuto() {
        String[] modes = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};
        int[] icons = {R.drawable.camera_flash_off, R.drawable.camera_flash_on, R.drawable.camera_flash_a};
        // The start is auto, so four taps go off, on, auto and then off again, and i % 3 picks the
        // expected mode.
        for (int i = 0; i < 4; i++) {
            click(R.id.cameraflashbtn);
            assertEquals(modes[i % 3], camera().getParameters().getFlashMode());
            assertEquals(icons[i % 3], icon(view(R.id.cameraflashbtn)));
        }
    }

    @Test
    public void flashModeTheCameraLacksChangesNothing() {
        // The second camera reports no flash mode, so the flash tap must leave its parameters null
        // and the icon at auto.
        click(R.id.camerafacebtn);
        click(R.id.cameraflashbtn);
        assertNull(camera().getParameters().getFlashMode());
        assertEquals(R.drawable.camera_flash_a, icon(view(R.id.cameraflashbtn)));
    }

    @Test
    public void facingButtonSwitchesCamerasAndKeepsTheFilter() {
        // Moves to preset 1 first, so the switch can be shown to keep a grouped look.
        touch(300, 10);
        click(R.id.camerafacebtn);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The renderer mirrors the turned camera texture, so the picture's left-right is its vertical.
        assertTrue((Boolean) field(renderer(), "mFlipVertical"));
        assertEquals(Rotation.ROTATION_270, field(renderer(), "mRotation"));
        assertTrue(look() instanceof GPUImageFilterGroup);
        click(R.id.camerafacebtn);
        // Switching back reopens camera 0 and drops the mirroring.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse((Boolean) field(renderer(), "mFlipVertical"));
    }

    @Test
    public void aspectButtonCyclesFourThreeSquareFull() {
        click(R.id.cameraAspectbtn);
        assertEquals(R.drawable.aspect_3_4, icon(view(R.id.cameraAspectbtn)));
        assertEquals(R.drawable.filter_icon_black, icon(view(R.id.Camfilters_btn)));
        // The screen is taller than 4:3: the 3:4 box is as wide as the screen.
        RelativeLayout.LayoutParams box = (RelativeLayout.LayoutParams) view(R.id.aspect_mask).getLayoutParams();
        // For example, a 480-pixel-wide screen gives a box 640 pixels high.
        assertEquals(view(R.id.Cam_Main).getWidth(), box.width);
        assertEquals((int) (box.width * (4 / 3f)), box.height);

        click(R.id.cameraAspectbtn);
        assertEquals(R.drawable.aspect_1_1_red, icon(view(R.id.cameraAspectbtn)));
        RelativeLayout.LayoutParams mask = (RelativeLayout.LayoutParams) view(R.id.aspect_mask).getLayoutParams();
        assertEquals(view(R.id.Cam_Main).getWidth(), mask.width);
        assertEquals(mask.width, mask.height);

        click(R.id.cameraAspectbtn);
        assertEquals(R.drawable.aspect_full, icon(view(R.id.cameraAspectbtn)));
        assertEquals(R.drawable.filter_icon_w, icon(view(R.id.Camfilters_btn)));
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, view(R.id.aspect_mask).getLayoutParams().height);
    }

    @Test
    public void timerDelaysTheCaptureWithACountdown() throws Exception {
        click(R.id.cameradelaybtn);
        assertEquals(R.drawable.camera_timer_3, icon(view(R.id.cameradelaybtn)));
        click(R.id.capture_btn);
        // 1.5 s into a 3 s timer the label shows a digit and nothing has been saved yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(((TextView) view(R.id.cameraTimeTxtv)).getText().toString().matches("[1-3]"));
        assertFalse(shoCandy().exists());
        // Three more seconds go past the end of the countdown, so the save runs and the button
        // comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        waitFor(() -> view(R.id.capture_btn).isEnabled());
        assertTrue(shoCandy().list().length > 0);

        // The first tap set 3 s, so the rest of the cycle is 5, 9 and then off.
        int[] icons = {R.drawable.camera_timer_5, R.drawable.camera_timer_9, R.drawable.camera_timer_off};
        for (int expected : icons) {
            click(R.id.cameradelaybtn);
            assertEquals(expected, icon(view(R.id.cameradelaybtn)));
        }
    }

    @Test
    public void filtersPanelPicksARowAndSetsItsOpacity() {
        click(R.id.Camfilters_btn);
        assertTrue(view(R.id.filters_layout).isShown());
        assertFalse(view(R.id.CamToolBar).isShown());
        // The opacity slider starts at full.
        assertEquals(100, slider().getValue());

        RecyclerView list = (RecyclerView) view(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.filter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the row that was picked shows its selection mark.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.select_effect).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_effect).getVisibility());

        // Preset 2 desaturates by the opacity: 40 leaves saturation 0.6.
        slider().setValue(40, false);
        // The false argument sets the value without animating the slider, and the filter is
        // expected to follow at once.
        GPUImageFilter desaturate = ((GPUImageFilterGroup) look()).getFilters().get(0);
        assertEquals(0.6f, (Float) field(desaturate, "mSaturation"), 1e-5f);

        click(R.id.filters_down_btn);
        assertFalse(view(R.id.filters_layout).isShown());
        assertTrue(view(R.id.CamToolBar).isShown());
        click(R.id.Camfilters_btn);
        // A tap on the screen outside the panel closes it too.
        click(R.id.Cam_Main);
        assertFalse(view(R.id.filters_layout).isShown());
    }

    @Test
    public void swipesStepThroughTheFiltersAndWrapAround() {
        // Going back from the first of the 30 filters wraps round to the last.
        touch(10, 300);
        assertEquals(FiltersNames.Names[29], shownFilter());
        touch(300, 10);
        assertEquals(FiltersNames.Names[0], shownFilter());
        // The first look is a single filter, while preset 1 is a group.
        assertFalse(look() instanceof GPUImageFilterGroup);
        touch(300, 10);
        assertEquals(FiltersNames.Names[1], shownFilter());
        assertTrue(look() instanceof GPUImageFilterGroup);
    }

    // The colour of the focus ring around a tap at (100, 200), or 0 where none is drawn.
    private int focusRing() {
        View focus = view(R.id.Cam_Full_FocusView);
        Bitmap drawn = Bitmap.createBitmap(focus.getWidth(), focus.getHeight(), Bitmap.Config.ARGB_8888);
        focus.draw(new Canvas(drawn));
        // 30 pixels to the right of the tap, on a ring of radius 30 at density 1; the pixel is
        // transparent 0 when no ring is drawn.
        return drawn.getPixel(130, 200);
    }

    @Test
    public void tapFocusesThereAndMarksTheResult() {
        touch(100, 100);
        // The shadow only records the request; the focus result comes when the test invokes the
        // callback.
        assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
        assertEquals(Color.WHITE, focusRing());
        // Shown while focus is running, and gone once the touch handling ends.
        assertTrue(view(R.id.CameraTouchSuspension).isShown());
        shadowOf(camera()).invokeAutoFocusCallback(true, camera());
        assertEquals(Color.GREEN, focusRing());
        // A second after the result, both the ring and the suspension view are gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, focusRing());
        assertFalse(view(R.id.CameraTouchSuspension).isShown());

        touch(100, 100);
        shadowOf(camera()).invokeAutoFocusCallback(false, camera());
        assertEquals(Color.RED, focusRing());
    }

    @Test
    public void adjustSliderKeepsAValuePerControl() {
        click(R.id.CamAdjust_btn);
        assertTrue(view(R.id.CamAdjust_layout).isShown());
        // Each adjust control keeps its own value: the first starts at 50 and contrast at 35.
        assertEquals(50, slider().getValue());
        click(R.id.Cam_Contrast_btn);
        assertEquals(35, slider().getValue());
        slider().setValue(80, false);
        // 80 on the contrast slider gives a contrast of 1.3.
        assertEquals(1.3f, (Float) field(preview().getFilters().get(0), "mContrast"), 1e-5f);
        click(R.id.Cam_Exposure_btn);
        assertEquals(50, slider().getValue());
        click(R.id.Cam_Contrast_btn);
        assertEquals(80, slider().getValue());
        click(R.id.CamAdjust_down_btn);
        assertFalse(view(R.id.CamAdjust_layout).isShown());
    }

    @Test
    public void vignetteBeautyGridAndSettingsToggle() {
        click(R.id.Cam_Setting_btn);
        assertTrue(view(R.id.Camera_top_setting_bar).isShown());

        click(R.id.CamVignette_btn);
        assertEquals(R.drawable.vignette_select, icon(view(R.id.CamVignette_btn)));
        // Vignette goes first in the chain and beauty fifth; turning both off leaves four stages.
        assertTrue(preview().getFilters().get(0) instanceof GPUImageVignetteFilter);
        click(R.id.Cam_Beauty_btn);
        assertEquals(R.drawable.beauty_selected, icon(view(R.id.Cam_Beauty_btn)));
        assertTrue(preview().getFilters().get(4) instanceof GPUImageBeautyFilter);
        click(R.id.CamVignette_btn);
        click(R.id.Cam_Beauty_btn);
        assertEquals(R.drawable.vignette, icon(view(R.id.CamVignette_btn)));
        assertEquals(R.drawable.beauty, icon(view(R.id.Cam_Beauty_btn)));
        assertEquals(4, preview().getFilters().size());

        click(R.id.Cam_Grid_btn);
        assertTrue(view(R.id.Cam_Full_Grid).isShown());
        assertEquals(R.drawable.grid_selected, icon(view(R.id.Cam_Grid_btn)));
        click(R.id.cameraAspectbtn);
        // The grid follows the aspect: the framed grid replaces the full-screen one.
        assertTrue(view(R.id.Cam_Grid).isShown());
        assertFalse(view(R.id.Cam_Full_Grid).isShown());
        click(R.id.Cam_Grid_btn);
        assertFalse(view(R.id.Cam_Grid).isShown());
        assertEquals(R.drawable.grid, icon(view(R.id.Cam_Grid_btn)));

        click(R.id.Cam_Setting_btn);
        assertFalse(view(R.id.Camera_top_setting_bar).isShown());
    }

    @Test
    public void captureSavesTheCroppedTurnedPicture() throws Exception {
        File saved = capture();
        assertEquals("Saved to " + shoCandy().getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.getName().matches("ShoCandy_.*\\.jpg"));
        assertEquals(shoCandy(), saved.getParentFile());
        // 1600x1200 is the last 4:3 size between 1200 and 1800 wide; its height is cut to the
        // screen's ratio, then it is turned upright.
        View screen = view(R.id.Cam_Main);
        Bitmap photo = BitmapFactory.decodeFile(saved.getPath());
        // For example, a 1080x1920 screen gives 1600 * 0.5625 = 900, so the photo is 900x1600.
        assertSize((int) (1600 * ((float) screen.getWidth() / screen.getHeight())), 1600, photo);
        // The sensor's bottom-left quarter (blue) ends top left.
        assertColour(Color.BLUE, photo.getPixel(20, 20));
        // Red at the top right shows the turn goes the right way and is not a mirror.
        assertColour(Color.RED, photo.getPixel(photo.getWidth() - 20, 20));
    }

    @Test
    public void captureWithoutRoomOnlyToasts() {
        // Only ten available blocks are reported, too little room for the activity to capture.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        click(R.id.capture_btn);
        assertEquals("Insufficient storage space", ShadowToast.getTextOfLatestToast());
        assertFalse(shoCandy().exists());
    }

    @Test
    public void leavingTheScreenEndsTheCountdownAndTheSensor() {
        click(R.id.cameradelaybtn);
        click(R.id.capture_btn);
        // The pending capture must be cancelled on destroy; the 5 s idle would otherwise have run
        // it.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shoCandy().exists());
        // Sensor readings after destroy must start no toolbar rotation, which shows the listener
        // is gone.
        tilt(90);
        assertNull(view(R.id.cameraflashbtn).getAnimation());
    }

    @Test
    public void captureThatCannotBeWrittenIsReported() throws Exception {
        // A plain file where the folder should be: neither the raw JPEG nor the photo is written.
        assertTrue(shoCandy().createNewFile());
        capture();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertFalse(view(R.id.Cam_Share_panel).isShown());
    }

    @Test
    public void captureWithoutAFolderGivesTheButtonBack() throws Exception {
        // The parent is a temp file, not a folder, so the sdcard folder can never be made.
        File storage = new File(File.createTempFile("storage", ""), "sdcard");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // Plenty of room is reported, so the capture gets past the storage check and then fails on
        // the folder.
        ShadowStatFs.registerStats(storage, 1 << 20, 1 << 19, 1 << 19);
        click(R.id.capture_btn);
        assertTrue(view(R.id.capture_btn).isEnabled());
        // The full-shot overlay is hidden again.
        assertFalse(view(R.id.cameraFullShotScreen).isShown());
    }

    @Test
    @Config(shadows = RefusingCamera.class)
    public void aCameraThatRefusesLeavesTheScreenUsable() {
        // Set after setup, so camera 0 had already opened; only later opens and autoFocus calls
        // fail.
        RefusingCamera.refusing = true;
        // Focus cannot start: the tap ends as a failed focus and touches work again.
        touch(100, 100);
        assertEquals(Color.RED, focusRing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(view(R.id.CameraTouchSuspension).isShown());

        // Neither camera opens: the buttons, taps and swipes still work.
        click(R.id.camerafacebtn);
        click(R.id.camerafacebtn);
        // Both opens failed after the two switches, so no camera is held.
        assertNull(camera());
        click(R.id.cameraflashbtn);
        click(R.id.capture_btn);
        assertTrue(view(R.id.capture_btn).isEnabled());
        touch(100, 100);
        touch(300, 10);
        // A swipe still steps from filter 0 to filter 1.
        assertEquals(FiltersNames.Names[1], shownFilter());
    }

    @Test
    public void sidewaysCapturePicksThePictureSizeByHeightAndKeepsItLandscape() throws Exception {
        tilt(90);
        File saved = capture();
        // No size is between 1200 and 1800 high: the first supported size is taken.
        assertEquals(640, camera().getParameters().getPictureSize().width);
        View screen = view(R.id.Cam_Main);
        // Turned sideways, the 640-wide picture stays landscape with its height cut to the
        // screen's ratio, e.g. 640 * 0.5625 = 360 on a 1080x1920 screen.
        assertSize(640, (int) (640 * ((float) screen.getWidth() / screen.getHeight())), BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void captureSkipsSizesOfAnotherRatio() throws Exception {
        Camera.Parameters parameters = camera().getParameters();
        // 1600x900 is 16:9 and 2048x1536 is wider than 1800, so 1280x960 is the only 4:3 size that
        // qualifies.
        parameters.set("picture-size-values", "1600x900,1280x960,2048x1536");
        parameters.setPictureSize(1280, 960);
        camera().setParameters(parameters);
        capture();
        assertEquals(1280, camera().getParameters().getPictureSize().width);
    }

    @Test
    public void sharePanelSharesTheSavedPhoto() throws Exception {
        File saved = capture();
        assertTrue(view(R.id.Cam_Share_panel).isShown());
        waitFor(() -> ((ImageView) view(R.id.Cam_Saved_Image)).getDrawable() != null);

        click(R.id.Cam_share_whatsapp);
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        // Once the package is registered, the share goes through a chooser that wraps a send aimed
        // at it.
        install(activity, "com.whatsapp");
        click(R.id.Cam_share_whatsapp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(R.id.Cam_share_more);
        Intent more = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The general share names no target package.
        assertNull(more.getPackage());
        assertEquals(Uri.fromFile(saved), more.getParcelableExtra(Intent.EXTRA_STREAM));

        // Tapping the panel itself closes it.
        click(R.id.Cam_Share_panel);
        assertFalse(view(R.id.Cam_Share_panel).isShown());
    }

    @Test
    public void backClosesPanelsBeforeLeaving() throws Exception {
        click(R.id.Camfilters_btn);
        // The first back closes the open panel instead of finishing the activity.
        activity.onBackPressed();
        assertFalse(view(R.id.filters_layout).isShown());
        assertFalse(activity.isFinishing());

        capture();
        activity.onBackPressed();
        assertFalse(view(R.id.Cam_Share_panel).isShown());
        assertFalse(activity.isFinishing());
        // With nothing open, the next back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // The angle a view's rotation animation leaves it at.
    private static float endAngle(View view) {
        Animation animation = view.getAnimation();
        // Any size will do here; asking for the transformation at 10 s, past any duration, gives
        // the animation's end state.
        animation.initialize(10, 10, 10, 10);
        animation.setStartTime(0);
        Transformation end = new Transformation();
        animation.getTransformation(10_000, end);
        // The unit x vector is mapped through the end matrix, and its atan2 is the rotation angle,
        // e.g. (0, 1) gives 90 degrees.
        float[] x = {1, 0};
        end.getMatrix().mapVectors(x);
        return (float) Math.toDegrees(Math.atan2(x[1], x[0]));
    }

    @Test
    public void turningThePhoneSidewaysTurnsTheToolbarIcons() {
        tilt(90);
        // Within 1 degree.
        assertEquals(90f, endAngle(view(R.id.cameraflashbtn)), 1f);
        assertEquals(90f, endAngle(view(R.id.Camfilters_btn)), 1f);
        tilt(0);
        assertEquals(0f, endAngle(view(R.id.cameraflashbtn)), 1f);
    }

    @Test
    public void galleryButtonOpensTheAlbum() {
        click(R.id.CamGallery_btn);
        assertEquals(Album.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropsAndMirror() {
        // Scale_4_3 trims the long side to 4/3 of the short one: 300x500 becomes 300x400, and
        // 500x300 becomes 400x300.
        assertSize(300, 400, activity.Scale_4_3(Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888)));
        assertSize(400, 300, activity.Scale_4_3(Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888)));

        // ScaleSquare takes the short side; along the long one it starts where TopView's ratio says.
        View top = view(R.id.TopView);
        // For example, with TopView twice as tall as it is wide, 600 * 2 = 1200 and the crop
        // starts at (1200 - 600) / 2 = 300.
        int offset = ((int) (600 * ((float) top.getHeight() / top.getWidth())) - 600) / 2;
        Bitmap wide = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        wide.setPixel(offset, 0, Color.RED);
        Bitmap square = activity.ScaleSquare(wide);
        assertSize(600, 600, square);
        assertEquals(Color.RED, square.getPixel(0, 0));

        // ScaleFull cuts the height to the screen's ratio, centred; a picture too flat stays whole.
        View screen = view(R.id.Cam_Main);
        // For example, on a 1080x1920 screen 400 * 0.5625 = 225 rows are kept, starting at (1000 -
        // 225) / 2 = 387.
        int height = (int) (400 * ((float) screen.getWidth() / screen.getHeight()));
        Bitmap tall = Bitmap.createBitmap(400, 1000, Bitmap.Config.ARGB_8888);
        tall.setPixel(0, (1000 - height) / 2, Color.RED);
        Bitmap full = activity.ScaleFull(tall);
        assertSize(400, height, full);
        assertEquals(Color.RED, full.getPixel(0, 0));
        Bitmap flat = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
        // The very same bitmap object is returned, not a copy.
        assertSame(flat, activity.ScaleFull(flat));

        Bitmap pair = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        pair.setPixel(0, 0, Color.RED);
        // A horizontal flip moves the red pixel from x 0 to x 1.
        assertEquals(Color.RED, CameraActivity.flip(pair, CameraActivity.Direction.HORIZONTAL).getPixel(1, 0));
    }
}
