/*
 * Builds GPUImage filter chains for a camera and gallery editor from slider percentages and a
 * preset index. ChooseFilter is the entry point: it stacks an optional vignette, contrast,
 * exposure and saturation stages, an optional beauty stage, then one preset group picked by index.
 * Each preset desaturates by Opacity and blends the image with a solid one-pixel color, and the
 * grain presets blend a drawable texture. Percentages become filter parameters through a linear
 * 0–100 mapping, and opacity becomes bitmap alpha through makeTransparent. The static GALLERY flag
 * is set by ChooseFilter and read later by createTextureBlendFilter.
 */
package com.galnovik.Black;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.galnovik.Black.Utils.FiltersNames;
import com.galnovik.PixCam.Utils.GPUImageFiltersTools;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class Filters {

    /**
     * Written on every ChooseFilter call, and read by createTextureBlendFilter to choose how a
     * texture is oriented when not in camera mode.
     */
    public static boolean GALLERY = false;
    Context mContext;
    GPUImageFiltersTools filtersTools;
    GPUImageFiltersTools.FilterAdjuster filterAdjuster;
    GPUImageOpacityFilter opacityFilter;


    /**
     * Fills the instance fields; every filter-building method here is static and needs no
     * instance.
     */
    public Filters(Context mContext) {
        this.mContext = mContext;
        filtersTools = new GPUImageFiltersTools();
        opacityFilter = new GPUImageOpacityFilter();
    }


    /**
     * Stages are added in order, and the group runs them in that order: vignette, contrast,
     * exposure, saturation, beauty, then the preset. Slider values are percentages, so 50 gives
     * neutral contrast 1.0, exposure 0 and saturation 1.0. N selects the preset: 0 is a
     * pass-through, 1 through 14 are color presets, and 15 and above pick grain texture N - 15.
     */
    public static GPUImageFilterGroup ChooseFilter(int N, int Opacity, int Contrast, int Exposure, int Saturation, boolean SetVignette, boolean SetBeauty, boolean camera, boolean gallery, Resources resources) {

        // Must be set before filter_Grains runs below, because the texture orientation depends on
        // it.
        GALLERY = gallery;

        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        if (SetVignette) {

            GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter();
            vignetteFilter.setVignetteStart(Floatrange(80, 0.75f, 0.0f));

            PointF centerPoint = new PointF();
            centerPoint.x = 0.5f;
            centerPoint.y = 0.5f;


            // Black vignette centered in the frame, fading from 0.3 to 0.75 of the distance from
            // the center.
            vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            filterGroup.addFilter(vignetteFilter);
        }

        // Contrast 0.5–1.5, exposure −2–2 and saturation 0–2; values outside 0–100 are not clamped
        // and map past these ends.
        filterGroup.addFilter(new GPUImageContrastFilter(FilterRange(Contrast, 0.5f, 1.5f)));
        filterGroup.addFilter(new GPUImageExposureFilter(FilterRange(Exposure, -2, 2.0f)));
        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(Saturation, 0, 2.0f)));

        if (SetBeauty) {
            GPUImageBeautyFilter gpuImageBeautyFilter = new GPUImageBeautyFilter();
            // Fixed percentages: beauty level 0.7 and brightness level 0.8.
            gpuImageBeautyFilter.setBeautyLevel(FilterRange(70, 0.0f, 1.0f));
            gpuImageBeautyFilter.setBrightLevel(FilterRange(80, 0.0f, 1.0f));
            filterGroup.addFilter(gpuImageBeautyFilter);

        }

        // A negative N also takes this branch, matches no case, and adds no preset stage.
        if (N < 15) {
            switch (N) {
                case 0:
                    filterGroup.addFilter(new GPUImageFilter());
                    break;
                // Index 1 uses filter_0, which only desaturates; indexes 2–14 use the method of
                // the same number.
                case 1:
                    filterGroup.addFilter(filter_0(Opacity));
                    break;
                case 2:
                    filterGroup.addFilter(filter_2(Opacity));
                    break;
                case 3:
                    filterGroup.addFilter(filter_3(Opacity));
                    break;
                case 4:
                    filterGroup.addFilter(filter_4(Opacity));
                    break;
                case 5:
                    filterGroup.addFilter(filter_5(Opacity));
                    break;
                case 6:
                    filterGroup.addFilter(filter_6(Opacity));
                    break;
                case 7:
                    filterGroup.addFilter(filter_7(Opacity));
                    break;
                case 8:
                    filterGroup.addFilter(filter_8(Opacity));
                    break;
                case 9:
                    filterGroup.addFilter(filter_9(Opacity));
                    break;
                case 10:
                    filterGroup.addFilter(filter_10(Opacity));
                    break;
                case 11:
                    filterGroup.addFilter(filter_11(Opacity));
                    break;
                case 12:
                    filterGroup.addFilter(filter_12(Opacity));
                    break;
                case 13:
                    filterGroup.addFilter(filter_13(Opacity));
                    break;
                case 14:
                    filterGroup.addFilter(filter_14(Opacity));
                    break;
            }


        } else {
            // For example, N = 17 uses FiltersNames.Textures[2].
            filterGroup.addFilter(filter_Grains(N - 15, Opacity, resources, camera)); // Grains
        }



        return filterGroup;

    }

    /**
     * Returns an empty group that adds no processing.
     */
    public static GPUImageFilterGroup filter_00(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        return filterGroup;
    }

    /**
     * Saturation is 1 − Opacity/100, so Opacity 100 gives full grayscale and 0 keeps the original
     * colors.
     */
    public static GPUImageFilterGroup filter_0(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));


        return filterGroup;
    }

    /**
     * Also used as the base of every grain preset. With Opacity 40, saturation is 0.6 and the
     * darken color's alpha is (int)(255*40/100) = 102.
     */
    public static GPUImageFilterGroup filter_1(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));
        filterGroup.addFilter(createBlendFilter("b4b4b4", GPUImageDarkenBlendFilter.class, (int) (FilterRange(Opacity, 0, 255))));

        return filterGroup;
    }

    /**
     * Presets 2–14 share this shape: desaturate by Opacity, then blend with a one-pixel color
     * whose alpha grows with Opacity. Only the color and the blend mode differ.
     */
    public static GPUImageFilterGroup filter_2(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        filterGroup.addFilter(createBlendFilter("606060", GPUImageLightenBlendFilter.class, (int) (FilterRange(Opacity, 0, 255))));

        return filterGroup;
    }

    public static GPUImageFilterGroup filter_3(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        filterGroup.addFilter(createBlendFilter("373737", GPUImageLightenBlendFilter.class, (int) (FilterRange(Opacity, 0, 255f))));


        return filterGroup;
    }

    public static GPUImageFilterGroup filter_4(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        filterGroup.addFilter(createBlendFilter("6f6f6f", GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));


        return filterGroup;
    }

    public static GPUImageFilterGroup filter_5(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        filterGroup.addFilter(createBlendFilter("515151", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));


        return filterGroup;

    }

    public static GPUImageFilterGroup filter_6(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        filterGroup.addFilter(createBlendFilter("3a3a3a", GPUImageAddBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));


        return filterGroup;
    }

    public static GPUImageFilterGroup filter_7(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        filterGroup.addFilter(createBlendFilter("121212", GPUImageOverlayBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));


        return filterGroup;

    }

    public static GPUImageFilterGroup filter_8(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        // Fixed sharpness of 2, applied between the desaturation and the soft-light blend.
        filterGroup.addFilter(new GPUImageSharpenFilter(2));

        filterGroup.addFilter(createBlendFilter("ffffff", GPUImageSoftLightBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));
        return filterGroup;
    }

    public static GPUImageFilterGroup filter_9(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));
        filterGroup.addFilter(createBlendFilter("373737", GPUImageHardLightBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));
        return filterGroup;
    }

    public static GPUImageFilterGroup filter_10(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));
        // Alpha is mapped onto 0–155 rather than 0–255, so Opacity 100 gives alpha 155.
        filterGroup.addFilter(createBlendFilter("505050", GPUImageDivideBlendFilter.class, (int) FilterRange(Opacity, 0f, 155)));
        return filterGroup;
    }

    public static GPUImageFilterGroup filter_11(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        filterGroup.addFilter(createBlendFilter("595959", GPUImageExclusionBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));

        return filterGroup;
    }

    public static GPUImageFilterGroup filter_12(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        filterGroup.addFilter(createBlendFilter("a27f8e", GPUImageDarkenBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));


        return filterGroup;
    }

    public static GPUImageFilterGroup filter_13(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        filterGroup.addFilter(createBlendFilter("a2917f", GPUImageDarkenBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));


        return filterGroup;
    }

    public static GPUImageFilterGroup filter_14(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(FilterRange(100 - Opacity, 0, 1f)));

        filterGroup.addFilter(createBlendFilter("472e53", GPUImageLightenBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));


        return filterGroup;
    }

    /**
     * Saturation is fixed at 0, so the result is grayscale whatever the Opacity; Opacity only sets
     * the blend alpha.
     */
    public static GPUImageFilterGroup filter_15(int Opacity) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(new GPUImageSaturationFilter(0f));

        filterGroup.addFilter(createBlendFilter("b4b4b4", GPUImageDarkenBlendFilter.class, (int) FilterRange(Opacity, 0, 255)));

        return filterGroup;
    }

    //Grains
    public static GPUImageFilterGroup filter_Grains(int n, int Opacity, Resources r, boolean camera) {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        filterGroup.addFilter(filter_1(Opacity));

        filterGroup.addFilter(createTextureBlendFilter(r, FiltersNames.Textures[n], GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0, 255), camera));

        return filterGroup;


    }

    //Supports
    private static float FilterRange(int percentage, float start, float end) {
        // Linear map of a 0–100 percentage onto start..end. For example, percentage 25 on −2..2
        // gives (4*25)/100 − 2 = −1. The float arithmetic keeps fractions.
        return (((end - start) * percentage) / 100) + start;
    }

    /**
     * Same formula as FilterRange, with wider visibility.
     */
    protected static float Floatrange(int percentage, float start, float end) {
        return (((end - start) * percentage) / 100) + start;
    }

    /**
     * The class is created by reflection, so it needs a public no-argument constructor. A 1×1
     * bitmap filled with the hex color serves as the second input. Any failure, including a color
     * string that Color.parseColor rejects, is caught and null is returned.
     */
    private static GPUImageFilter createBlendFilter(String color, Class<? extends GPUImageTwoInputFilter> filterClass, int opacity) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor("#" + color));
            filter.setBitmap(makeTransparent(bitmap, opacity));

        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }

    /**
     * The texture is decoded from a drawable resource id. Outside camera mode it is flipped
     * vertically for gallery images, and otherwise rotated −90°, which swaps its width and height.
     * The filter gets a new faded copy from makeTransparent, so the decoded bitmap is recycled
     * right after. Failures return null.
     */
    public static GPUImageFilter createTextureBlendFilter(Resources resources, int texture, Class<? extends GPUImageTwoInputFilter> filterClass, int opacity, boolean CAMERA) {
        try {
            GPUImageTwoInputFilter filter = filterClass.newInstance();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, texture);

            if (!CAMERA) {
                if (GALLERY) {
                    bitmap = flip(bitmap, Direction.VERTICAL);
                } else {
                    bitmap = Rotate(bitmap, -90);
                }

            }
            filter.setBitmap(makeTransparent(bitmap, opacity));
            bitmap.recycle();
            System.gc();
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws src into a new ARGB_8888 bitmap of the same size with paint alpha value: 0 gives a
     * fully transparent result and 255 a full copy. src itself is left unchanged.
     */
    public static Bitmap makeTransparent(Bitmap src, int value) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap transBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(transBitmap);
        // Starts from fully transparent pixels, so pixels the paint's alpha drops stay see-through
        // instead of showing a background.
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(value);
        canvas.drawBitmap(src, 0, 0, paint);
        return transBitmap;
    }

    public enum Direction {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * A null type matches neither branch and returns src unchanged. Otherwise a new, filtered
     * bitmap is created with the mirror matrix.
     */
    public static Bitmap flip(Bitmap src, Direction type) {
        Matrix matrix = new Matrix();

        if (type == Direction.VERTICAL) {
            matrix.preScale(1.0f, -1.0f); // Effectively flipping y
        } else if (type == Direction.HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f); // Effectively flipping x
        } else {
            return src;
        }

        src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        return src;
    }

    /**
     * A negative degree turns counter-clockwise. createBitmap sizes the result to the rotated
     * bounds.
     */
    private static Bitmap Rotate(Bitmap bm, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }


}
