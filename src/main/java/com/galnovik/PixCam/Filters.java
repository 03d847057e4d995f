/*
 * Builds GPUImage filter chains for a camera and photo app from a preset number and percentage
 * sliders. ChooseFilter first assembles optional vignette, contrast, exposure and saturation
 * adjustments and an optional beauty filter, then adds one preset group chosen by number. Each
 * preset stacks two-input blend filters whose second input is either a 1x1 solid colour or a
 * drawable texture, made partly transparent according to the opacity percentage. FilterRange and
 * Floatrange map percentages into each filter's native range. ChooseFilter sets the static GALLERY
 * flag, and createTextureBlendFilter later reads it to decide whether a texture is rotated, so
 * texture presets depend on ChooseFilter having run first.
 */
package com.galnovik.PixCam;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.galnovik.Black.GPUImageBeautyFilter;
import com.galnovik.PixCam.Utils.FiltersMatrix;
import com.galnovik.PixCam.Utils.GPUImageFiltersTools;

import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class Filters {
    Context mContext;
    GPUImageFiltersTools.FilterAdjuster filterAdjuster;
    GPUImageFiltersTools filtersTools;
    GPUImageOpacityFilter opacityFilter;
    /**
     * Shared by all callers. Only ChooseFilter writes it, and createTextureBlendFilter reads it
     * when CAMERA is false. A direct call to createTextureBlendFilter therefore sees the value
     * from the last ChooseFilter call, or false if none has run.
     */
    public static boolean GALLERY = false;
    /**
     * Only the context is kept from the arguments; the tools and the opacity filter are created
     * fresh for each instance. Every filter-building method below is static, so none of them can
     * read these instance fields.
     */
    public Filters(Context context) {
        this.mContext = context;
        this.filtersTools = new GPUImageFiltersTools();
        this.opacityFilter = new GPUImageOpacityFilter();
    }

    /**
     * Mirror axis for flip: VERTICAL turns the image upside down, HORIZONTAL swaps left and right.
     */
    public enum Direction {
        VERTICAL, HORIZONTAL
    }
    /**
     * Percent arguments are meant as 0 to 100, and 50 leaves contrast, exposure and saturation
     * neutral. Contrast is (1.5-0.5)*50/100+0.5 = 1.0, exposure is 4*50/100-2 = 0.0, and
     * saturation is 2*50/100 = 1.0. Values outside 0 to 100 are not clamped and extrapolate past
     * the range ends. Opacity is passed unchanged to the chosen preset, which scales it per layer.
     */
    public static GPUImageFilterGroup ChooseFilter(int N,int Opacity, int Contrast, int Exposure, int Saturation,
                                                   boolean SetVignette, boolean SetBeauty, boolean CAMERA, boolean gallery,
                                                   Resources resources){
        // Stored before any preset is built, because the texture presets in cases 32 to 34 read it
        // through createTextureBlendFilter.
        GALLERY = gallery;
        // A filter group runs its filters in the order they are added, so every adjustment below
        // is applied before the preset's colour layers.
        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        if (SetVignette) {
            GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter();
            vignetteFilter.setVignetteStart(Floatrange(80, 0.75f, 0.0f));
            PointF centerPoint = new PointF();
            centerPoint.x = 0.5f;
            centerPoint.y = 0.5f;
            // Vignette centred at (0.5, 0.5) with black as the edge colour. Darkening begins at
            // distance 0.3 from the centre and reaches full strength at 0.75, in texture
            // coordinates.
            vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            filters.addFilter(vignetteFilter);
        }
        filters.addFilter(new GPUImageContrastFilter(FilterRange(Contrast,0.5f, 1.5f)));
        // Exposure spans -2 to 2 stops: slider 0 gives -2.0, 50 gives 0.0 and 100 gives 2.0.
        filters.addFilter(new GPUImageExposureFilter(FilterRange(Exposure,-2.0f,2.0f)));
        // Saturation 0 maps to 0.0, which removes colour, and 100 maps to 2.0, which doubles it.
        filters.addFilter(new GPUImageSaturationFilter(FilterRange(Saturation,0.0f,2.0f)));
        if (SetBeauty){
            GPUImageBeautyFilter faceBeautyFilter = new GPUImageBeautyFilter();
            // Fixed strengths independent of any slider: 70 maps to a beauty level of 0.7, and 80
            // maps to a bright level of 0.8.
            faceBeautyFilter.setBeautyLevel(FilterRange(70,0.0f,1.0f));
            faceBeautyFilter.setBrightLevel(FilterRange(80,0.0f,1.0f));
            filters.addFilter(faceBeautyFilter);
        }
        // Most preset numbers call the method with the same suffix, with two exceptions: 1 calls
        // filter_0 and 22 calls filter_1. Number 0 adds a plain GPUImageFilter, which passes the
        // image through. Any number outside 0 to 34 adds no preset, leaving only the adjustments.
        switch (N){
            case 0:
                filters.addFilter(new GPUImageFilter());
                break;
            case 1:
                filters.addFilter(filter_0(Opacity));
                break;
            case 2:
                filters.addFilter(filter_2(Opacity));
                break;
            case 3:
                filters.addFilter(filter_3(Opacity));
                break;
            case 4:
                filters.addFilter(filter_4(Opacity));
                break;
            case 5:
                filters.addFilter(filter_5(Opacity));
                break;
            case 6:
                filters.addFilter(filter_6(Opacity));
                break;
            case 7:
                filters.addFilter(filter_7(Opacity));
                break;
            case 8:
                filters.addFilter(filter_8(Opacity));
                break;
            case 9:
                filters.addFilter(filter_9(Opacity));
                break;
            case 10:
                filters.addFilter(filter_10(Opacity));
                break;
            case 11:
                filters.addFilter(filter_11(Opacity));
                break;
            case 12:
                filters.addFilter(filter_12(Opacity));
                break;
            case 13:
                filters.addFilter(filter_13(Opacity));
                break;
            case 14:
                filters.addFilter(filter_14(Opacity));
                break;
            case 15:
                filters.addFilter(filter_15(Opacity));
                break;
            case 16:
                filters.addFilter(filter_16(Opacity));
                break;
            case 17:
                filters.addFilter(filter_17(Opacity));
                break;
            case 18:
                filters.addFilter(filter_18(Opacity));
                break;
            case 19:
                filters.addFilter(filter_19(Opacity));
                break;
            case 20:
                filters.addFilter(filter_20(Opacity));
                break;
            case 21:
                filters.addFilter(filter_21(Opacity));
                break;
            case 22:
                filters.addFilter(filter_1(Opacity));
                break;
            case 23:
                filters.addFilter(filter_23(Opacity));
                break;
            case 24:
                filters.addFilter(filter_24(Opacity));
                break;
            case 25:
                filters.addFilter(filter_25(Opacity));
                break;
            case 26:
                filters.addFilter(filter_26(Opacity));
                break;
            case 27:
                filters.addFilter(filter_27(Opacity));
                break;
            case 28:
                filters.addFilter(filter_28(Opacity));
                break;
            case 29:
                filters.addFilter(filter_29(Opacity));
                break;
            case 30:
                filters.addFilter(filter_30(Opacity));
                break;
            case 31:
                filters.addFilter(filter_31(Opacity));
                break;

            // Texture presets also need resources to decode the drawable and CAMERA to choose how
            // the texture is oriented.
            case 32:
                filters.addFilter(filter_32(Opacity, resources,CAMERA));
                break;
            case 33:
                filters.addFilter(filter_33(Opacity,resources,CAMERA));
                break;

            case 34:
                filters.addFilter(filter_34(Opacity,resources,CAMERA));
                break;


            default: break;
        }
        // Always holds at least the contrast, exposure and saturation filters, whatever the other
        // flags and N are.
        return filters;
    }


    /**
     * Each layer's alpha is Opacity scaled to that layer's maximum and truncated to int. For
     * example, Opacity 50 gives (int)64.0 = 64 for the overlay layer and (int)127.5 = 127 for the
     * soft light layer.
     */
    public static GPUImageFilterGroup filter_0(int Opacity){
        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("fcdbff", GPUImageOverlayBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 128.0f)));
        filters.addFilter(createBlendFilter("eadbff", GPUImageSoftLightBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        return filters;
    }


    /**
     * Same overlay layer as filter_0, but the soft light layer uses the overlay's colour and a
     * maximum alpha of 128 instead of 255.
     */
    public static GPUImageFilterGroup filter_00(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("fcdbff", GPUImageOverlayBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 128.0f)));
        filters.addFilter(createBlendFilter("fcdbff", GPUImageSoftLightBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 128.0f)));

        return filters;
    }


    /**
     * Reached from ChooseFilter through case 22. At Opacity 100 the two layers get alphas 200 and
     * 170, so neither is fully opaque.
     */
    public static GPUImageFilterGroup filter_1(int Opacity){
        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("e8f1c8", GPUImageDarkenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        filters.addFilter(createBlendFilter("866453", GPUImageOverlayBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 170.0f)));
        return filters;
    }


    /**
     * Starts with the c0c0c0 colour-dodge layer capped at alpha 102, which filter_3 to filter_11
     * and filter_24 and filter_25 also put first. At Opacity 50 that layer gets alpha 51. A screen
     * layer up to alpha 200 follows; filter_3, filter_4 and filter_5 differ from this preset only
     * in the screen colour.
     */
    public static GPUImageFilterGroup filter_2(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("432261", GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));

        return filters;
    }
    public static GPUImageFilterGroup filter_3(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("614022", GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        return filters;
    }
    public static GPUImageFilterGroup filter_4(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("61223e", GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        return filters;
    }
    public static GPUImageFilterGroup filter_5(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("22614a", GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        return filters;
    }
    /**
     * Three layers. Each one blends onto the output of the one before, so the lighten blend sees
     * the already dodged image, and the screen layer sees the result of both.
     */
    public static GPUImageFilterGroup filter_6(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("432261", GPUImageLightenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        filters.addFilter(createBlendFilter("612222", GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        return filters;
    }
    /**
     * Darken keeps the lower of image and colour per channel, which pulls bright areas toward the
     * colour while dark areas pass through.
     */
    public static GPUImageFilterGroup filter_7(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("dfc59c", GPUImageDarkenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        return filters;
    }
    /**
     * Dodge, then darken, then soft light. Reordering these lines changes the result because each
     * blend works on the previous output.
     */
    public static GPUImageFilterGroup filter_8(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("efbeeb", GPUImageDarkenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        filters.addFilter(createBlendFilter("73aec1", GPUImageSoftLightBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));

        return filters;
    }
    public static GPUImageFilterGroup filter_9(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("908867", GPUImageOverlayBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        return filters;
    }
    /**
     * A lighten layer followed by a darken layer with different colours. The first raises channels
     * below its colour, and the second lowers channels above its own.
     */
    public static GPUImageFilterGroup filter_10(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity,  0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("512a4a", GPUImageLightenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        filters.addFilter(createBlendFilter("a1945c", GPUImageDarkenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        return filters;
    }
    /**
     * Ends with a multiply blend, which can only darken, after the lighten layer has lifted the
     * shadows.
     */
    public static GPUImageFilterGroup filter_11(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("2f314d", GPUImageLightenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        filters.addFilter(createBlendFilter("f6bdec", GPUImageMultiplyBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 200.0f)));
        return filters;
    }
    /**
     * Both layers use the same colour and, unlike most presets, reach full alpha 255 at Opacity
     * 100.
     */
    public static GPUImageFilterGroup filter_12(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("2f314d", GPUImageExclusionBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        filters.addFilter(createBlendFilter("2f314d", GPUImageLightenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        return filters;
    }
    /**
     * Single colour-dodge layer whose alpha runs from 0 to the full 255.
     */
    public static GPUImageFilterGroup filter_13(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("4d3c2f", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        return filters;
    }
    /**
     * Single exclusion layer with the same colour and alpha range as filter_13.
     */
    public static GPUImageFilterGroup filter_14(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("4d3c2f", GPUImageExclusionBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        return filters;
    }
    /**
     * Uses a colour matrix instead of a blend. The intensity argument mixes the matrix result with
     * the original pixel, from 0.0 at Opacity 0 to 0.9 at Opacity 100, so the matrix never fully
     * replaces the image.
     */
    public static GPUImageFilterGroup filter_15(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(new GPUImageColorMatrixFilter(FilterRange(Opacity,0.0f, 0.9f), FiltersMatrix.filter11));
        return filters;

    }

    /**
     * Saturation 1.0 leaves colours unchanged, so only the matrix alters the image. Its intensity
     * equals Opacity/100, so Opacity 40 gives 0.4.
     */
    public static GPUImageFilterGroup filter_16(int Opacity){
        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(new GPUImageSaturationFilter(1.0f));
        filters.addFilter(new GPUImageColorMatrixFilter(FilterRange(Opacity,0.0f, 1.0f), FiltersMatrix.filter0));
        return filters;

    }
    /**
     * Same two filters as filter_16, followed by a screen layer up to alpha 255.
     */
    public static GPUImageFilterGroup filter_17(int Opacity){
        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(new GPUImageSaturationFilter(1.0f));
        filters.addFilter(new GPUImageColorMatrixFilter(FilterRange(Opacity,0.0f, 1.0f), FiltersMatrix.filter0));
        filters.addFilter(createBlendFilter("3a2c22", GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        return filters;
    }
    /**
     * Single exclusion layer with a low cap. Opacity 100 gives alpha 130, roughly half strength.
     */
    public static GPUImageFilterGroup filter_18(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("8c245f", GPUImageExclusionBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 130.0f)));
        return filters;
    }
    /**
     * Exclusion layer capped at alpha 100; Opacity 50 gives 50.
     */
    public static GPUImageFilterGroup filter_19(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("7b009e", GPUImageExclusionBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 100.0f)));
        return filters;
    }
    public static GPUImageFilterGroup filter_20(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("5e8100", GPUImageExclusionBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 100.0f)));
        return filters;
    }
    /**
     * The same colour is used for an overlay layer and then a divide layer, each capped at alpha
     * 130.
     */
    public static GPUImageFilterGroup filter_21(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c468ff", GPUImageOverlayBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 130.0f)));
        filters.addFilter(createBlendFilter("c468ff", GPUImageDivideBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 130.0f)));
        return filters;
    }
    /**
     * Single difference layer capped at alpha 102.
     */
    public static GPUImageFilterGroup filter_22(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("448287", GPUImageDifferenceBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        return filters;
    }
    /**
     * Overlay first and colour dodge second, both capped at 102. filter_24 uses the same two
     * colours in the opposite order, and swapping the order changes the output.
     */
    public static GPUImageFilterGroup filter_23(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("7a6a10", GPUImageOverlayBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        return filters;
    }
    /**
     * The two c0c0c0 and 7a6a10 layers come in the reverse order of filter_23, followed by a
     * second colour dodge. The later two layers are capped at 85.
     */
    public static GPUImageFilterGroup filter_24(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("7a6a10", GPUImageOverlayBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 85.0f)));
        filters.addFilter(createBlendFilter("104c7a", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 85.0f)));
        return filters;
    }
    /**
     * Caps differ per layer: the lighten layer stops at 70, while the final dodge reaches 130.
     */
    public static GPUImageFilterGroup filter_25(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c0c0c0", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 102.0f)));
        filters.addFilter(createBlendFilter("5783a5", GPUImageLightenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 70.0f)));
        filters.addFilter(createBlendFilter("104c7a", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 130.0f)));
        return filters;
    }
    /**
     * Single hue blend layer whose alpha can reach 255.
     */
    public static GPUImageFilterGroup filter_26(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c3c3c3", GPUImageHueBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        return filters;
    }
    /**
     * The hue layer is followed by an overlay of the same colour, both with the full 0 to 255
     * alpha range.
     */
    public static GPUImageFilterGroup filter_27(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c3c3c3", GPUImageHueBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        filters.addFilter(createBlendFilter("c3c3c3", GPUImageOverlayBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        return filters;
    }
    /**
     * Hue blend followed by a lighten layer, both able to reach alpha 255.
     */
    public static GPUImageFilterGroup filter_28(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("c3c3c3", GPUImageHueBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        filters.addFilter(createBlendFilter("393939", GPUImageLightenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f)));
        return filters;
    }
    /**
     * Single colour-dodge layer capped at alpha 127, just under half of 255.
     */
    public static GPUImageFilterGroup filter_29(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("0f407b", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 127.0f)));
        return filters;
    }
    /**
     * Same structure and cap as filter_29 with a different colour.
     */
    public static GPUImageFilterGroup filter_30(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("944791", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 127.0f)));
        return filters;
    }

    /**
     * Dodge and hue layers share the 127 cap, so Opacity 100 leaves both at about half strength.
     */
    public static GPUImageFilterGroup filter_31(int Opacity){

        GPUImageFilterGroup filters = new GPUImageFilterGroup();
        filters.addFilter(createBlendFilter("475694", GPUImageColorDodgeBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 127.0f)));
        filters.addFilter(createBlendFilter("cdac9f", GPUImageHueBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 127.0f)));
        return filters;
    }

    /**
     * Screen-blends a drawable texture instead of a solid colour, with alpha up to 255. filter_33
     * and filter_34 differ only in the drawable.
     */
    public static GPUImageFilterGroup filter_32(int Opacity, Resources resources,boolean CAMERA){
        GPUImageFilterGroup filter = new GPUImageFilterGroup();
        filter.addFilter(createTextureBlendFilter(resources, R.drawable.texture5, GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f),CAMERA));
        return filter;
    }
    public static GPUImageFilterGroup filter_33(int Opacity, Resources resources,boolean CAMERA){
        GPUImageFilterGroup filter = new GPUImageFilterGroup();
        filter.addFilter(createTextureBlendFilter(resources, R.drawable.texture2, GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f),CAMERA));
        return filter;
    }
    public static GPUImageFilterGroup filter_34(int Opacity, Resources resources,boolean CAMERA){
        GPUImageFilterGroup filter = new GPUImageFilterGroup();
        filter.addFilter(createTextureBlendFilter(resources, R.drawable.texture4, GPUImageScreenBlendFilter.class, (int) FilterRange(Opacity, 0.0f, 255.0f),CAMERA));
        return filter;
    }
    /**
     * Overload with its own parameter list that applies a bilateral smoothing filter. The
     * smoothing argument scales from 0.0 at Opacity 0 to 15.0 at Opacity 100.
     */
    public static GPUImageFilterGroup filter_19(int Opacity, Resources resources){
        GPUImageFilterGroup filter = new GPUImageFilterGroup();
        filter.addFilter(new GPUImageBilateralFilter( (Floatrange(Opacity, 0.0f, 15.0f))));
        return filter;
    }

    /**
     * Filter range.
     *
     * @param percentage The percents.
     * @param min The min.
     * @param max The max.
     * @return the float
     */
    private static float FilterRange(final int percentage, final float min, final float max) {
        // Linear map of a percentage onto [min, max]. Because max - min is a float, the division
        // is done in floating point, so 33 on 0 to 200 gives 66.0 instead of a truncated integer.
        // Callers that cast to int truncate afterwards: 33 on 0 to 102 gives 33.66, which becomes
        // 33. Percentages are not clamped, so 120 on 0 to 255 gives 306.
        return ((max - min) * percentage) / 100 + min;
    }

    /**
     * Floatrange float.
     *
     * @param percentage the percentage
     * @param min the min
     * @param max the max
     * @return the float
     */
    protected static float Floatrange(final int percentage, final float min, final float max) {
        // Same formula as FilterRange, but also visible to subclasses. With min above max it runs
        // downward: Floatrange(80, 0.75f, 0.0f) = (0-0.75)*80/100+0.75 = 0.15.
        return ((max - min) * percentage) / 100 + min;
    }

    /**
     * Create blend filter.
     *
     * @param color The color.
     * @param filterClass The filter class.
     * @param opacity The opacity.
     * @return the gPU image filter
     */
    @SuppressWarnings("SameParameterValue")
    private static GPUImageFilter createBlendFilter(final String color, final Class<? extends GPUImageTwoInputFilter> filterClass, final int opacity) {
        GPUImageTwoInputFilter filter = null;
        try {
            // Reflection needs the filter class to have an accessible no-argument constructor. If
            // it does not, the exception is caught below and null is returned.
            filter = filterClass.newInstance();
            // A single pixel is enough, because a two-input filter samples its second texture
            // across the whole frame, which gives a uniform colour layer.
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            // The hash is added here, so color must be bare hex digits. A malformed string makes
            // parseColor throw IllegalArgumentException, which ends in the null return.
            bitmap.eraseColor(Color.parseColor("#" + color));
            // makeTransparent redraws the pixel at the given alpha out of 255, so opacity 51 gives
            // a layer about 20 percent opaque.
            filter.setBitmap(makeTransparent(bitmap, opacity));
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }

    /**
     * Create texture blend filter.
     *
     * @param resources The resources.
     * @param texture The texture.
     * @param filterClass The filter class.
     * @param opacity The opacity.
     * @return the gPU image filter
     */
    public static GPUImageFilter createTextureBlendFilter(final Resources resources, final int texture, final Class<? extends GPUImageTwoInputFilter> filterClass, final int opacity,final boolean CAMERA) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
            // decodeResource returns null when the resource cannot be decoded. The next bitmap
            // access then throws, and the method returns null.
            Bitmap bitmap = BitmapFactory.decodeResource(resources, texture);
            // Camera use flips the texture upside down. Other use rotates it by -90 degrees, which
            // swaps width and height, unless the last ChooseFilter call set GALLERY, in which case
            // the texture stays as decoded.
            if (CAMERA){
                bitmap = flip(bitmap, Direction.VERTICAL);
            }else{
                if (!GALLERY) {
                    bitmap = Rotate(bitmap, -90);
                }
            }
            // makeTransparent draws into a new bitmap, so recycling the working bitmap on the next
            // line does not affect the one handed to the filter.
            filter.setBitmap(makeTransparent(bitmap, opacity));
            bitmap.recycle();
            // Only a request for collection; the runtime may ignore it.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return filter;
    }

    /**
     * Make transparent bitmap.
     *
     * @param src the src
     * @param value the value
     * @return the bitmap
     */
    public static Bitmap makeTransparent(final Bitmap src, final int value) {
        int width = src.getWidth();
        int height = src.getHeight();
        // Always returns a new bitmap of the same size; src is only read, never changed.
        Bitmap transBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(transBitmap);
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        // config paint
        final Paint paint = new Paint();
        // The paint alpha (0 to 255) scales each source pixel's own alpha while drawing. A value
        // of 255 copies src as is, and 0 yields a fully transparent result.
        paint.setAlpha(value);
        canvas.drawBitmap(src, 0, 0, paint);
        return transBitmap;
    }

    /**
     * Flip bitmap.
     *
     * @param src the src
     * @param type the type
     * @return the bitmap
     */
    public static Bitmap flip(Bitmap src, final Direction type) {
        Matrix matrix = new Matrix();
        if(type == Direction.VERTICAL) {
            // A scale of -1 on y mirrors top to bottom. createBitmap below moves the mirrored
            // bounds back to the origin, so the size is unchanged.
            matrix.preScale(1.0f, -1.0f);
        } else
        if(type == Direction.HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            // Reached only when type is null, and then src comes back without a copy.
            return src;
        }

        // The true flag turns on bilinear filtering during the transform. The result is a new
        // bitmap, and the bitmap passed in is left as it was.
        src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return src;
    }

    private static Bitmap Rotate(final Bitmap bm, final int degree) {

        Matrix matrix = new Matrix();
        // postRotate turns about the origin. createBitmap then shifts the rotated bounds back to
        // the origin, so a 100x200 bitmap rotated by -90 comes out 200x100.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
}
