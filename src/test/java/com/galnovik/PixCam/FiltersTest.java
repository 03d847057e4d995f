/*
 * Checks the same ChooseFilter contract for the PixCam filters: three adjustment stages, style
 * stages, and a look at stage 3 drawn from 35 looks. A look here is a colour matrix or a pair of
 * blends whose first stage carries the texture. The camera and gallery flags turn textures the
 * other way round from Black's: camera flips them and gallery keeps them.
 */
package com.galnovik.PixCam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.galnovik.Black.GPUImageBeautyFilter;
import com.galnovik.PixCam.Utils.FiltersMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    private List<GPUImageFilter> chain(int n, int opacity, boolean camera, boolean gallery) {
        // Adjustments 100, 0 and 75 should give contrast 1.5, exposure -2.0 and saturation 1.5,
        // the other ends of the ranges the Black test uses.
        return Filters.ChooseFilter(n, opacity, 100, 0, 75, false, false, camera, gallery, resources).getFilters();
    }

    private static List<GPUImageFilter> stages(GPUImageFilter group) {
        return ((GPUImageFilterGroup) group).getFilters();
    }

    private static <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    private Bitmap texture(int n, boolean camera, boolean gallery) {
        // Unlike Black, the texture bitmap is on the look's first stage.
        return field(stages(chain(n, 100, camera, gallery).get(3)).get(0), "mBitmap");
    }

    @Test
    public void chainsTheAdjustmentsThenOneOfThirtyFiveLooks() {
        List<GPUImageFilter> chain = chain(15, 100, true, false);
        assertEquals(1.5f, (Float) field(chain.get(0), "mContrast"), 1e-5f);
        assertEquals(-2.0f, (Float) field(chain.get(1), "mExposure"), 1e-5f);
        assertEquals(1.5f, (Float) field(chain.get(2), "mSaturation"), 1e-5f);
        GPUImageFilter matrix = stages(chain.get(3)).get(0);
        assertTrue(matrix instanceof GPUImageColorMatrixFilter);
        assertEquals(0.9f, (Float) field(matrix, "mIntensity"), 1e-5f);
        // assertEquals on arrays uses Object.equals, which is identity, so this checks that look
        // 15 is handed the very filter11 array, not a copy.
        assertEquals(FiltersMatrix.filter11, field(matrix, "mColorMatrix"));

        List<GPUImageFilter> look22 = stages(chain(22, 100, true, false).get(3));
        assertTrue(look22.get(0) instanceof GPUImageDarkenBlendFilter);
        assertTrue(look22.get(1) instanceof GPUImageOverlayBlendFilter);
        for (int n = 0; n < 35; n++) {
            // Looks 0 to 34 each add one stage; 35 is past the end and adds none, leaving the
            // three adjustments.
            assertEquals(4, chain(n, 100, true, false).size());
        }
        assertEquals(3, chain(35, 100, true, false).size());

        // Both style flags put a vignette in front and GPUImageBeautyFilter at index 4.
        List<GPUImageFilter> styled = Filters.ChooseFilter(0, 100, 50, 50, 50, true, true, true, false, resources).getFilters();
        assertTrue(styled.get(0) instanceof GPUImageVignetteFilter);
        assertTrue(styled.get(4) instanceof GPUImageBeautyFilter);
    }

    @Test
    public void textureLooksFollowTheCameraAndGalleryFlags() {
        // Look 32 blends texture5, 64x48 with a light band across the top.
        Bitmap decoded = BitmapFactory.decodeResource(resources, R.drawable.texture5);
        Bitmap camera = texture(32, true, false);
        // Camera flips texture5 top to bottom: row 0 is black, and row 47 holds the decoded top
        // row.
        assertEquals(Color.BLACK, camera.getPixel(0, 0));
        assertEquals(decoded.getPixel(0, 0), camera.getPixel(0, 47));
        Bitmap gallery = texture(32, false, true);
        // Gallery keeps it as decoded.
        assertEquals(decoded.getPixel(0, 0), gallery.getPixel(0, 0));
        Bitmap other = texture(32, false, false);
        // With neither flag it is turned, 48 wide with the band on the left, as in Black.
        assertEquals(48, other.getWidth());
        assertFalse(other.getPixel(0, 63) == Color.BLACK);
        // Looks 33 and 34 use different textures, told apart by the band's row after flipping.
        assertTrue(texture(33, true, false).getPixel(0, 47) != texture(34, true, false).getPixel(0, 47));
        assertTrue(stages(chain(34, 100, true, false).get(3)).get(0) instanceof GPUImageScreenBlendFilter);
    }

    @Test
    public void eachBlendStepCapsItsAlpha() {
        // Look 1 (filter_0): overlay up to 128, soft light up to 255; 50 gives 64 and 127.
        List<GPUImageFilter> look = stages(chain(1, 50, true, false).get(3));
        assertEquals(64, Color.alpha(((Bitmap) field(look.get(0), "mBitmap")).getPixel(0, 0)));
        assertEquals(127, Color.alpha(((Bitmap) field(look.get(1), "mBitmap")).getPixel(0, 0)));

        Bitmap red = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // makeTransparent writes the requested alpha as is, 200 here.
        assertEquals(200, Color.alpha(Filters.makeTransparent(red, 200).getPixel(0, 0)));
    }
}
