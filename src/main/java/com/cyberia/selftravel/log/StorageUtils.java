/*
 * Reports whether external storage is mounted read-write by comparing its state with
 * MEDIA_MOUNTED.
 */
package com.cyberia.selftravel.log;

import android.os.Environment;

/**
 * SD卡工具类
 */
public final class StorageUtils {
    /**
     * 判断SD卡是否可用
     */
    public static boolean isExternalStorageMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
