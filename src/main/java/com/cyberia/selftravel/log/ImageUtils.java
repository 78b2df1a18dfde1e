package com.cyberia.selftravel.log;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyberia.selftravel.util.PhotoStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Image files: a disk cache of bitmaps keyed by URL (or any string), and loose image files.
 */
public class ImageUtils {
    private static final String CACHE_DIR = "images";

    /** Where the bitmap cached under key lives: cache/images/md5(key). */
    public static String getCachePath(Context context, String key) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        return new File(dir, md5(String.valueOf(key))).getPath();
    }

    public static boolean hasCache(Context context, String key) {
        return new File(getCachePath(context, key)).isFile();
    }

    /** Stores bitmap under key; a null bitmap stores nothing. */
    public static void putCache(Context context, Bitmap bitmap, String key) {
        writeJpeg(bitmap, new File(getCachePath(context, key)));
    }

    public static void saveSplashImage(Context context, Bitmap bitmap, String key) {
        putCache(context, bitmap, key);
    }

    public static void deleteCache(Context context, String key) {
        deleteCache(getCachePath(context, key));
    }

    /** Deletes a cache file given by its path. */
    public static void deleteCache(String path) {
        deleteFile(path);
    }

    /** The bitmap in the file, or null when there is none or it does not decode. */
    public static Bitmap decodeFile(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path);
    }

    /** A file in the app's files folder; characters unfit for a file name become '_'. */
    public static String getFilePath(Context context, String name) {
        return new File(context.getFilesDir(), String.valueOf(name).replaceAll("[^A-Za-z0-9._-]", "_")).getPath();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Writes bitmap as fileName.jpg in the photo folder; its path, or null when it failed. */
    public static String saveBitmapToFile(Bitmap bitmap, String fileName) {
        File file = new File(PhotoStorage.getStoragePath(), fileName + ".jpg");
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /** Writes bitmap to file as JPEG, making its folder if needed; false when it failed. */
    public static boolean writeJpeg(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.error(e, "Error writing image %s", file);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
