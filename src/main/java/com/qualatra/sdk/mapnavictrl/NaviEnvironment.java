/*
 * Mutable holder whose int fields carry the engine's own codes for plan type, voice and bypass
 * prompts, alongside avoidance and voice flags.
 */
package com.qualatra.sdk.mapnavictrl;

/**
 * Route planning parameters handed to MapNaviCtrl_ShowGeneralRouteView.
 */
public class NaviEnvironment {
    public int iPlanType;               // SettingManager.NAVIPLANTYPE_ value
    public boolean bAvoidTollRoad;
    public boolean bAvoidTrafficLights;
    public boolean bVoiceCueSimple;
    public int iNaviVoiceType;
    public int iNaviBypassPromptType;
    public int iNaviMode;
    public int uUserGender;
    public int VoiceType;
}
