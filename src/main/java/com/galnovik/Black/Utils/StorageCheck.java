/*
 * Reports whether external storage is mounted and how many whole megabytes are free on it or on
 * the data partition, using StatFs block counts.
 */
package com.galnovik.Black.Utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Free space on the external and internal storage, in whole megabytes.
 */
public class StorageCheck {

    public static boolean externalMemoryAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getAvailableExternalMemorySizeMB() {
        return availableMB(Environment.getExternalStorageDirectory());
    }

    public static long getAvailableInternalMemorySizeMB() {
        return availableMB(Environment.getDataDirectory());
    }

    private static long availableMB(File path) {
        StatFs stat = new StatFs(path.getPath());
        // The cast to long before multiplying keeps the byte count from overflowing int. For
        // example, 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which divides down to
        // 3906 MB.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize() / (1024 * 1024);
    }
}
