package com.cyberia.selftravel.app;

/**
 * Intent extra names shared between screens.
 */
public final class ExtraParams {

    /** The images picked, returned by the photo pickers. */
    public static final String EXTRA_PICK_IMAGE_RESULT = "extra_image_data";

    private ExtraParams() {
    }
}
