/*
 * Forwards to ImageLoaderManager's singleton, so both return the same instance.
 */
package com.cyberia.selftravel.data;

/**
 * 同ImageLoaderManager。
 */
public final class ImageLoaderProvider {

    private ImageLoaderProvider() {
    }

    public static ImageLoaderManager getInstance() {
        return ImageLoaderManager.getInstance();
    }
}
