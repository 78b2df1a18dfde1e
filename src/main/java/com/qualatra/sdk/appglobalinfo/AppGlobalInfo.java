/*
 * Static registry for two listeners that the host supplies. Screen size queries go to the screen
 * listener, or return 320 by 480 when none is set. A JavaScript string reaches the JavaScript
 * listener only when both the string and the listener are non-null. Each setter replaces the
 * previous listener, and passing null restores the fallbacks.
 */
package com.qualatra.sdk.appglobalinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.qualatra.sdk.api.Const;

public class AppGlobalInfo {
    private static JavaScriptListener mJavaScriptListener = null;
    private static ScreenInfoListener mScreenInfoListener = null;

    public static void setJavaScriptListener(JavaScriptListener l){
        mJavaScriptListener = l;
    }

    public static void setScreenInfoListener(ScreenInfoListener l){
        mScreenInfoListener = l;
    }

    /**
     * Returns null, after printing the stack trace, when the package manager cannot find this
     * package.
     */
    public static String getAppVersion(){
        String version = null;
        try {
            PackageInfo info = Const.getAppContext().getPackageManager().getPackageInfo(Const.getAppContext().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static int getScreenWidth() {
        return mScreenInfoListener == null ? 320 : mScreenInfoListener.getScreenWidth();
    }

    public static int getScreenHeight() {
        return mScreenInfoListener == null ? 480 : mScreenInfoListener.getScreenHeight();
    }

    public static void execJavaScript(String s){
        if(null != s) {
            if (mJavaScriptListener != null) {
                mJavaScriptListener.execJavaScript(s);
            }
        }
    }
}
