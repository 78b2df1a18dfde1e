package com.cyberia.selftravel.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.LoginChecker;
import com.cyberia.selftravel.data.ResponseError;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.NetworkUtils;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.ScenicDetails;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Checks on user input and request results, and the small screen helpers that go with them:
 * error toasts, the login and network checks before an action, the action bar colours, the
 * one popup menu shown at a time, and distances from the user.
 */
public class ValidationUtils {
    /** The action bar colour (base_blue) and its title colour. */
    public static final int THEME_COLOR = 0xFF1E88E5;
    public static final int TITLE_TEXT_COLOR = Color.WHITE;
    public static final int ACTION_BAR_COLOR = THEME_COLOR;
    public static final int themeColor = THEME_COLOR;
    public static final int actionBarColor = THEME_COLOR;
    public static final int actionBarBackgroundColor = THEME_COLOR;
    public static final int titleTextColor = TITLE_TEXT_COLOR;
    public static final int actionBarTextColor = TITLE_TEXT_COLOR;

    /** Radius, in meters, of a POI search around a scenic spot. */
    public static final int POI_SEARCH_RADIUS = 5000;
    /** Within this many meters of a scenic area the user counts as being there. */
    public static final float NEAR_DISTANCE = 5000f;

    /** Mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Title text size, in sp, that textWidth measures with. */
    private static final float TITLE_TEXT_SP = 14f;

    /** The popup menu now shown; dismissPopup closes it (either field may be set by callers). */
    public static PopupWindow currentPopup;
    public static PopupWindow popupWindow;

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** True when the field holds nothing but blanks. */
    public static boolean isEmpty(TextView view) {
        return TextUtils.isEmpty(view.getText().toString().trim());
    }

    /** The text to show for a failed request: the server's message, else a network or generic one. */
    public static String getErrorMessage(Context context, VolleyError error) {
        if (error instanceof ResponseError && !TextUtils.isEmpty(((ResponseError) error).message)) {
            return ((ResponseError) error).message;
        }
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            return context.getString(R.string.error_network);
        }
        return context.getString(R.string.error_unknown);
    }

    public static void showError(Context context, VolleyError error) {
        Logger.error(error, "Request failed");
        ToastUtils.show(context, getErrorMessage(context, error));
    }

    public static void handleError(Context context, VolleyError error) {
        showError(context, error);
    }

    /**
     * True when nobody is signed in; the login screen is then opened for requestCode and the
     * action is to be dropped.
     */
    public static boolean needsLogin(Activity activity, int requestCode) {
        return LoginChecker.needLogin(activity, requestCode);
    }

    public static boolean requireLogin(Activity activity, int requestCode) {
        return needsLogin(activity, requestCode);
    }

    /** True, after a toast of the given Toast duration, when there is no network. */
    public static boolean isNetworkUnavailable(Context context, int toastDuration) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            return false;
        }
        Toast.makeText(context.getApplicationContext(), R.string.error_network, toastDuration).show();
        return true;
    }

    /**
     * Shows popup at anchor, remembering it for dismissPopup. Where: 0 drops it below the anchor's
     * left edge, 1 puts it above the anchor, centred, 4 drops it below the anchor's right edge.
     */
    public static void showPopup(PopupWindow popup, View anchor, int where) {
        currentPopup = popup;
        switch (where) {
            case 1: {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int x = location[0] + (anchor.getWidth() - popup.getWidth()) / 2;
                int y = location[1] - popup.getHeight();
                popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
                break;
            }
            case 4:
                popup.showAsDropDown(anchor, anchor.getWidth() - popup.getWidth(), 0);
                break;
            default:
                popup.showAsDropDown(anchor);
                break;
        }
    }

    public static void dismissPopup() {
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** Puts a drawable beside the text: 0 left, 1 top, 2 right, 3 bottom; any other value removes it. */
    public static void setTextDrawable(Context context, TextView textView, int drawableId, int side) {
        Drawable drawable = null;
        if (side >= 0 && side <= 3) {
            drawable = context.getResources().getDrawable(drawableId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(side == 0 ? drawable : null, side == 1 ? drawable : null,
                side == 2 ? drawable : null, side == 3 ? drawable : null);
    }

    /** Width in pixels of text drawn at the map titles' 14sp. */
    public static int textWidth(Context context, String text) {
        if (text == null) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SP,
                context.getResources().getDisplayMetrics()));
        return (int) paint.measureText(text);
    }

    /** Meters from the user to a point; Float.MAX_VALUE while the user's location is unknown. */
    public static float distance(Context context, double latitude, double longitude) {
        Location location = DistanceFormatUtil.getCurrentLocation(context);
        if (!location.isValid()) {
            return Float.MAX_VALUE;
        }
        float[] results = new float[1];
        android.location.Location.distanceBetween(location.latitude, location.longitude, latitude, longitude, results);
        return results[0];
    }

    /** The distance from the user to a point as "850m" or "1.2km"; "" while the user's location is unknown. */
    public static String formatDistance(Context context, double latitude, double longitude) {
        float meters = distance(context, latitude, longitude);
        return meters == Float.MAX_VALUE ? "" : DistanceFormatUtil.formatDistance(meters);
    }

    public static String distanceText(Context context, double latitude, double longitude) {
        return formatDistance(context, latitude, longitude);
    }

    /** Adds the photo to the device's gallery. */
    public static void savePhoto(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "IMG_" + System.currentTimeMillis(), null);
        }
    }

    /** A price rounded to cents, e.g. 3 x 19.99 gives 59.97. */
    public static float round(float price) {
        return Math.round(price * 100f) / 100f;
    }

    /** Scenic details ready for use: a missing audio section list becomes an empty one. */
    public static ScenicDetails validate(ScenicDetails details) {
        if (details.audioIntroSections == null) {
            details.audioIntroSections = new ArrayList<>();
        }
        return details;
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTime() {
        return DateUtils.format(System.currentTimeMillis(), DateUtils.DATE_TIME_PATTERN);
    }

    /** Logs msg at debug level under tag, or under the app's tag when tag is null. */
    public static void log(String tag, String msg) {
        Log.d(tag != null ? tag : Logger.TAG, msg);
    }
}
