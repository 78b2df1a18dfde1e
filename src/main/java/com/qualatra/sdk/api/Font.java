package com.qualatra.sdk.api;

/**
 * Text scaling of the SDK: DISPLAY_HEIGHT is the display density that DeviceInfo.init stores.
 */
public class Font {
    public static float DISPLAY_HEIGHT = 1.0f;
}
