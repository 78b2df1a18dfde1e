package com.qualatra.sdk.navishell;

/**
 * Guidance snapshot sent to the navigation listener. iCueType carries the last cue type, -1 before
 * any cue.
 */
public class NaviOrdinaryNaviInfo {
	public double dDirection; // 当前车标的方向
	public double dDirectionToEnd; // 最新诱导点到终点的方向
	public double dSpeed; // 当前车标的速度
	public int dwOnceDistance; // 距下一转向信息距离
	public int dwSurplusDistance; // 剩余距离
	public int dwSurplusTime; // 剩余时间
	public NaviWeatherInfo sWeatherInfo;// 天气预报信息
	public int iCueType; // 转向箭头类型
	public String pNaviWavData; // 语音播报文字
	public String pRouteName; // 当前道路名称
	public String pNextRouteName; // 下一道路名称
	public int iNaviStatus; // 导航状态(=2:到达目的地)
	public int iLocix; // 车标位置x
	public int iLociy; // 车标位置y
}
