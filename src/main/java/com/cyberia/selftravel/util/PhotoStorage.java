package com.cyberia.selftravel.util;

import android.os.Environment;

import java.io.File;

/**
 * The folder that photos taken or saved by the app go to.
 */
public class PhotoStorage {
    private static final String FOLDER = "SelfTravel";

    public static String getStoragePath() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(pictures, FOLDER).getPath();
    }
}
