package com.qualatra.sdk.api;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Process-wide state of the SDK: the application context, set by NIMapManager and by each map
 * view before anything else of the SDK runs.
 */
public class Const {

    private static Context mAppContext = null;

    /**
     * The application context is kept, not the given one, so an Activity is not held.
     */
    public static void setAppContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        mAppContext = app != null ? app : context;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    /**
     * Copies an asset to the file dstPath, creating its folders and replacing an existing file.
     * Returns false when the asset cannot be read or the file cannot be written.
     */
    public static boolean copyAssetFile(String assetName, String dstPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = mAppContext.getAssets().open(assetName);
            File dst = new File(dstPath);
            File dir = dst.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
