/*
 * Host-supplied screen size; AppGlobalInfo uses 320 by 480 without it.
 */
package com.qualatra.sdk.appglobalinfo;

public interface ScreenInfoListener {

    int getScreenWidth();//屏幕宽度
    int getScreenHeight();//屏幕高度
}
