package com.cyberia.selftravel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyberia.selftravel.log.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo files: where the camera writes, and shrinking a photo in place before it is shown or
 * uploaded.
 */
public class FileUtil {
    /** Longest side, in pixels, that a processed photo keeps. */
    private static final int MAX_SIDE = 1280;

    /** A new file Uri in the photo folder for the camera to write to. */
    public static Uri createImageUri() {
        File dir = new File(PhotoStorage.getStoragePath());
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        return Uri.fromFile(new File(dir, name));
    }

    /**
     * Scales the photo at path down to at most 1280 pixels on its longest side and writes it back
     * as JPEG; a smaller photo, or a file that does not decode, is left as it is.
     */
    public static void processImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= MAX_SIDE) {
            return;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        if (sampled == null) {
            return;
        }
        float scale = (float) MAX_SIDE / Math.max(sampled.getWidth(), sampled.getHeight());
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(sampled, Math.round(sampled.getWidth() * scale),
                        Math.round(sampled.getHeight() * scale), true)
                : sampled;
        ImageUtils.writeJpeg(scaled, new File(path));
    }

    /**
     * Readies a photo file for use: callers go on showing and uploading the file, so it is
     * processed in place (see processImage), not removed.
     */
    public static void cleanupFile(String path) {
        processImage(path);
    }

    /** Same as cleanupFile: the one caller (TripDayEditImageHandler) shows the file afterwards. */
    public static void deleteFile(String path) {
        processImage(path);
    }
}
