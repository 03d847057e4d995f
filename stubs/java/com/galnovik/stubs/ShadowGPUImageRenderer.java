/*
 * Ignores the set filter, unlike GPUImage, which renders it; the result is a mutable ARGB_8888
 * copy.
 */
package com.galnovik.stubs;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for GPUImage's off-screen render, which needs a GPU that is not here: the "filtered"
 * bitmap is a copy of the input pixels, unchanged, at the input's size.
 */
@Implements(GPUImage.class)
public class ShadowGPUImageRenderer {

    @RealObject
    private GPUImage gpuImage;

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied((Bitmap) ReflectionHelpers.getField(gpuImage, "mCurrentBitmap"));
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
