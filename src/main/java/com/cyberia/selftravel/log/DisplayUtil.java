/*
 * Static helpers that turn dp and dimension resources into whole pixels, read the screen size from
 * display metrics, and hide the soft keyboard. Most names are aliases that forward to dpToPx,
 * getDimensionPixelSize or hideSoftInput(View, InputMethodManager), so changing one of those
 * changes all of its aliases.
 */
package com.cyberia.selftravel.log;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, dp conversion and the soft keyboard.
 */
public class DisplayUtil {

    /** dp to whole pixels at the context's density, e.g. 13dp at density 3 gives 39. */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies dp by the display density, and Math.round rounds halves up.
        // For example, 0.5dp at density 1 gives 0.5, which rounds to 1.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A dimension resource in whole pixels. */
    public static int getDimensionPixelSize(Context context, int dimenId) {
        // Android rounds the size and keeps a non-zero size at least one pixel.
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getPixelSize(Context context, int dimenId) {
        return getDimensionPixelSize(context, dimenId);
    }

    public static int getDimenPx(Context context, int dimenId) {
        return getDimensionPixelSize(context, dimenId);
    }

    public static int getDimension(Context context, int dimenId) {
        return getDimensionPixelSize(context, dimenId);
    }

    /** A dimension already in pixels (as Resources.getDimension gives it), rounded to whole pixels. */
    public static int convertDimension(Context context, float pixels) {
        // No scaling is applied, because the value is taken as already in pixels. For example,
        // 2.5f gives 3.
        return Math.round(pixels);
    }

    public static int getScreenWidth(Context context) {
        // Read from the context's current display metrics, in pixels.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Hides the soft keyboard shown for view. */
    public static void hideSoftInput(View view, InputMethodManager manager) {
        // A null view or a missing manager makes this do nothing. Flag 0 hides the keyboard
        // however it was shown.
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        // getSystemService may return null, which the overload above treats as nothing to hide.
        hideSoftInput(view, (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }
}
