package com.cyberia.selftravel.task;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes a blurred copy of a bitmap, for a screen background: execute(callback, bitmap) hands the
 * blurred bitmap to callback.onResult.
 */
public class BitmapLoadTask extends ResultTask<Bitmap, Bitmap> {
    /** The bitmap is shrunk by this factor before blurring, which widens the blur as much. */
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /** The blur runs in plain Java, so the context is not needed. */
    public BitmapLoadTask(Context context) {
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap source = params[0];
        if (source == null) {
            return null;
        }
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two box blur passes each way come close to a gaussian blur.
        for (int pass = 0; pass < 2 && !isCancelled(); pass++) {
            boxBlur(pixels, width, height, true);
            boxBlur(pixels, width, height, false);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /** Averages each pixel with the RADIUS pixels on either side, along rows or along columns. */
    private static void boxBlur(int[] pixels, int width, int height, boolean alongRows) {
        int lines = alongRows ? height : width;
        int length = alongRows ? width : height;
        int step = alongRows ? 1 : width;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = alongRows ? l * width : l;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
