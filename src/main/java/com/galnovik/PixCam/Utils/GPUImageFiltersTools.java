/*
 * Declares FilterAdjuster as a static nested class with no fields or methods.
 */
package com.galnovik.PixCam.Utils;

/**
 * Tools for tuning GPUImage filters. Both Filters classes construct or declare these and call
 * nothing on them yet.
 */
public class GPUImageFiltersTools {

    public static class FilterAdjuster {
    }
}
