package com.cyberia.selftravel.log;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.util.ValidationUtils;

/**
 * The signed-in user and the access token, kept in SharedPreferences as Gson JSON.
 */
public class UserUtils {
    private static final String KEY_USER = "key_user";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_INTRO_SHOWN = "key_intro_shown";

    public static void saveUser(Context context, User user) {
        PrefUtils.putString(context, KEY_USER, new Gson().toJson(user));
    }

    public static void save(Context context, User user) {
        saveUser(context, user);
    }

    /** The stored user, or null when nobody is signed in. */
    public static User getUser(Context context) {
        return fromJson(PrefUtils.getString(context, KEY_USER), User.class);
    }

    public static User getCurrentUser(Context context) {
        return getUser(context);
    }

    /**
     * The stored user, by which its name is shown (a trip's author is set to it), or null when
     * nobody is signed in.
     */
    public static User getUserName(Context context) {
        return getUser(context);
    }

    /** The stored user, or an empty one when nobody is signed in. */
    public static User getUserInfo(Context context) {
        User user = getUser(context);
        return user != null ? user : new User();
    }

    /** Where the stored user's avatar is kept locally (its URL is the cache key), or null. */
    public static String getAvatarPath(Context context) {
        User user = getUser(context);
        return user != null ? user.avatarUrl : null;
    }

    public static void clearUserInfo(Context context) {
        PrefUtils.remove(context, KEY_USER);
    }

    public static void saveToken(Context context, TokenInfo token) {
        PrefUtils.putString(context, KEY_TOKEN, new Gson().toJson(token));
    }

    /** The stored access token, or null when there is none. */
    public static String getToken(Context context) {
        TokenInfo token = fromJson(PrefUtils.getString(context, KEY_TOKEN), TokenInfo.class);
        return token != null ? token.accessToken : null;
    }

    public static void clearToken(Context context) {
        PrefUtils.remove(context, KEY_TOKEN);
    }

    /** True until markIntroShown has been called once. */
    public static boolean isFirstLaunch(Context context) {
        return !PrefUtils.getBoolean(context, KEY_INTRO_SHOWN);
    }

    public static void markIntroShown(Context context) {
        PrefUtils.putBoolean(context, KEY_INTRO_SHOWN, true);
    }

    /** Tells the user why a request failed. */
    public static void showVolleyError(Context context, VolleyError error) {
        ValidationUtils.showError(context, error);
    }

    public static void handleError(Context context, VolleyError error) {
        showVolleyError(context, error);
    }

    public static void handleRequestError(Context context, VolleyError error) {
        showVolleyError(context, error);
    }

    private static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
