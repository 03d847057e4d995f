/*
 * Checks the filter groups Filters.ChooseFilter builds without rendering: tests walk getFilters
 * lists and read the GPUImage filters' private fields by reflection. The expected order is three
 * adjustments (contrast, exposure, saturation), any style stages, then the look. Looks 0 to 14 are
 * presets and 15 to 29 textures, which the camera and gallery flags turn and the opacity fades.
 */
package com.galnovik.Black;

import static com.galnovik.Black.Screens.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.galnovik.Black.Utils.FiltersNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    /**
     * Adjustments are fixed at 0, 100 and 25 with both style flags off, which should give contrast
     * 0.5, exposure 2.0 and saturation 0.5, with the look at stage 3.
     */
    private List<GPUImageFilter> chain(int n, int opacity, boolean camera, boolean gallery) {
        return Filters.ChooseFilter(n, opacity, 0, 100, 25, false, false, camera, gallery, resources).getFilters();
    }

    private static List<GPUImageFilter> stages(GPUImageFilter group) {
        return ((GPUImageFilterGroup) group).getFilters();
    }

    // The grain texture handed to the look of N, 15 and up.
    private Bitmap texture(int n, boolean camera, boolean gallery) {
        // The texture is the mBitmap of the look's second stage, the screen blend; opacity 100
        // leaves it unfaded.
        return field(stages(chain(n, 100, camera, gallery).get(3)).get(1), "mBitmap");
    }

    @Test
    public void chainsTheAdjustmentsThenThePresetOrTexture() {
        List<GPUImageFilter> chain = chain(2, 100, true, false);
        assertEquals(0.5f, (Float) field(chain.get(0), "mContrast"), 1e-5f);
        assertEquals(2.0f, (Float) field(chain.get(1), "mExposure"), 1e-5f);
        assertEquals(0.5f, (Float) field(chain.get(2), "mSaturation"), 1e-5f);
        assertTrue(stages(chain.get(3)).get(1) instanceof GPUImageLightenBlendFilter);

        // Both style flags add a vignette in front and a stage at index 4 holding beauty levels,
        // six stages in all.
        List<GPUImageFilter> styled = Filters.ChooseFilter(0, 100, 50, 50, 50, true, true, true, false, resources).getFilters();
        assertEquals(6, styled.size());
        assertTrue(styled.get(0) instanceof GPUImageVignetteFilter);
        assertTrue(styled.get(1) instanceof GPUImageContrastFilter);
        assertEquals(0.7f, (Float) field(styled.get(4), "mBeautyLevel"), 1e-5f);
        assertEquals(0.8f, (Float) field(styled.get(4), "mBrightLevel"), 1e-5f);
        // Look 0 must be the plain GPUImageFilter, a pass-through, so the exact class is compared;
        // instanceof would match every filter.
        assertEquals(GPUImageFilter.class, styled.get(5).getClass());
    }

    @Test
    public void presetsEndAtFourteenAndTexturesRunFromFifteen() {
        List<GPUImageFilter> preset = stages(chain(14, 100, true, false).get(3));
        assertTrue(preset.get(1) instanceof GPUImageLightenBlendFilter);
        // Look n takes FiltersNames.Textures[n - 15], so look 15 uses index 0 and look 29 uses
        // index 14.
        for (int n = 15; n < 30; n++) {
            List<GPUImageFilter> grain = stages(chain(n, 100, true, false).get(3));
            assertTrue(stages(grain.get(0)).get(1) instanceof GPUImageDarkenBlendFilter);
            assertTrue(grain.get(1) instanceof GPUImageScreenBlendFilter);
            Bitmap expected = BitmapFactory.decodeResource(resources, FiltersNames.Textures[n - 15]);
            assertEquals(expected.getPixel(0, 0), texture(n, true, false).getPixel(0, 0));
        }
    }

    @Test
    public void textureFollowsTheCameraAndGalleryFlags() {
        // The textures are 64x48 with a light band across the top.
        Bitmap camera = texture(15, true, false);
        // Camera leaves the texture as decoded: 64 wide with the band still in row 0.
        assertEquals(64, camera.getWidth());
        assertFalse(camera.getPixel(0, 0) == Color.BLACK);
        Bitmap gallery = texture(15, false, true);
        // Gallery flips it top to bottom, so row 0 is black and the band is in the last row, 47.
        assertEquals(Color.BLACK, gallery.getPixel(0, 0));
        assertFalse(gallery.getPixel(0, 47) == Color.BLACK);
        // Neither: turned a quarter counter-clockwise, so the band is down the left side.
        Bitmap other = texture(15, false, false);
        assertEquals(48, other.getWidth());
        assertFalse(other.getPixel(0, 63) == Color.BLACK);
        assertEquals(Color.BLACK, other.getPixel(47, 0));
    }

    @Test
    public void opacitySetsTheBlendAlphaAndTheDesaturation() {
        // Preset 2 at opacity 50 desaturates to 0.5; GalleryTest expects 0.6 at 40, so saturation
        // falls as opacity rises.
        List<GPUImageFilter> look = stages(chain(2, 50, true, false).get(3));
        assertTrue(look.get(0) instanceof GPUImageSaturationFilter);
        assertEquals(0.5f, (Float) field(look.get(0), "mSaturation"), 1e-5f);
        Bitmap colour = field(look.get(1), "mBitmap");
        // 127 is half of 255 with the fraction dropped, so the alpha is expected truncated, not
        // rounded.
        assertEquals(127, Color.alpha(colour.getPixel(0, 0)));

        Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap faded = Filters.makeTransparent(red, 64);
        assertEquals(64, Color.alpha(faded.getPixel(1, 1)));
        // The source stays opaque red, so makeTransparent must return a new bitmap rather than
        // change its argument.
        assertEquals(Color.RED, red.getPixel(1, 1));
    }
}
