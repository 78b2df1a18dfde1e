package com.cyberia.selftravel.activity;

/**
 * Intent extra keys shared between screens.
 */
public final class ExtraConst {
    public static final String EXTRA_IS_FINISH = "extra_is_finish";
    public static final String EXTRA_SCENIC = "extra_scenic";

    private ExtraConst() {
    }
}
