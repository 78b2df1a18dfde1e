package com.qualatra.sdk.naviapi;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * 导航信息模型
 */
public class NaviInfo {
	/**
	 * Copied unchanged from the engine's iNaviStatus. Negative values are error states and 0 means
	 * navigation has stopped.
	 */
	public int status;// 1:正常、-1：交换GPS异常、-2：未开启GPS、-3：模拟导航前GPS数据不稳定、-4：城市不匹配、-5：偏航异常（正在规划）、3：偏航正常，2：匹配GPS异常、0：停止导航
	public int onceDistance;// 距离下一路口距离
	public int surplusDistance;// 剩余里程
	public int surplusTime;// 剩余时间
	public String routeName;// 当前路名
	public String nextRouteName;// 下段路名
	public double directionToEnd;// 与终点的夹角
	/**
	 * The y coordinate goes in first and x second, matching GeoPoint's latitude, longitude order.
	 */
	public com.qualatra.sdk.platform.comapi.basestruct.GeoPoint geoPt;// 当前位置（国测局坐标，最小单位为百万分之）
	public double speed;// 当前车的速度(km/h)
	public double direction;// 正北顺指针为0度方向
	/**
	 * Copied unchanged from the engine's iCueType. Compare it against the CUEICON_ values below.
	 */
	public int cueIcon;// 转向图标，取值见 CUEICON_ 常量
	/**
	 * These codes are instance fields, not static constants. Reading one needs a NaviInfo object,
	 * and each object holds its own copy.
	 */
	public int CUEICON_DEFAULT = 0;// 0、默认
	public int CUEICON_UTURN = 1;// 1、掉头
	public int CUEICON_STRAIGHTLINE = 2;// 2、直行
	public int CUEICON_RIGHT = 3;// 3、右转
	public int CUEICON_RIGHTFRONT = 4;// 4、右前方转弯
	public int CUEICON_LEFT = 5;// 5、左转
	public int CUEICON_LEFTFRONT = 6;// 6、左前方转弯
	public int CUEICON_RIGHTBACK = 7;// 7、右后方转弯
	public int CUEICON_LEFTBACK = 8;// 8、左后方转弯
	public int CUEICON_DIVERTLEFT = 9;// 9、向左变道
	public int CUEICON_DIVERTRIGHT = 10;// 10、向右变道
	public int CUEICON_MAINENTRANCE = 11;// 11、主辅路入口
	public int CUEICON_MAINEXIT = 12;// 12、主辅路出口
	public int CUEICON_DIVERTMAIN = 13;// 13、上路
	public int CUEICON_MAINDIVERTLEFT = 14;// 14、上路左转
	public int CUEICON_MAINDIVERTRIGHT = 15;// 15、上路右转
	public int CUEICON_ADVANCERIGHT = 16;// 16、向前方靠右
	public int CUEICON_ADVANCELEFT = 17;// 17、向前方靠左
	public int CUEICON_ROUNDABOUTUTURN = 18;// 18、环岛掉头
	public int CUEICON_ROUNTABOUTSTRAIGHT = 19;// 19、环岛直行
	public int CUEICON_ROUNTABOUTLEFT = 20;// 20、环岛左转
	public int CUEICON_ROUNTABOUTRIGHT = 21;// 21、环岛右转
	public int CUEICON_ROUNTABOUT1 = 22;// 22、环岛向第1路口离开
	public int CUEICON_ROUNTABOUT2 = 23;// 23、环岛向第2路口离开
	public int CUEICON_ROUNTABOUT3 = 24;// 24、环岛向第3路口离开
	public int CUEICON_ROUNTABOUT4 = 25;// 25、环岛向第4路口离开
	public int CUEICON_ROUNTABOUT5 = 26;// 26、环岛向第5路口离开
	public int CUEICON_ROUNTABOUT6 = 27;// 27、环岛向第6路口离开
	public int CUEICON_ROUNTABOUT7 = 28;// 28、环岛向第7路口离开
	public int CUEICON_ROUNTABOUT8 = 29;// 29、环岛向第8路口离开
	public int CUEICON_ROUNTABOUT9 = 30;// 30、环岛向第9路口离开
	public int CUEICON_ROUNTABOUT10 = 31;// 31、环岛向第10路口离开
	public int CUEICON_ROUNTABOUTOTHER = 32;// 32、环岛未知路口离开
	public int CUEICON_RIGHT1 = 33;// 33、右方向第一路口
	public int CUEICON_RIGHT2 = 34;// 34、右方向第二路口
	public int CUEICON_RIGHT3 = 35;// 35、右方向第三路口
	public int CUEICON_RIGHT4 = 36;// 36、右方向第四路口
	public int CUEICON_RIGHT5 = 37;// 37、右方向第五路口
	public int CUEICON_RIGHT6 = 38;// 38、右方向第六路口
	public int CUEICON_RIGHT7 = 39;// 39、右方向第七路口
	public int CUEICON_RIGHT8 = 40;// 40、右方向第八路口
	public int CUEICON_RIGHT9 = 41;// 41、右方向第九路口
	public int CUEICON_RIGHT10 = 42;// 42、右方向第十路口
	public int CUEICON_TRAFFICCOMPLEX = 43;// 43、立交桥
	public int CUEICON_TOLLSTATION = 44;// 44、收费站
	public int CUEICON_CAMERA = 45;// 45、摄像头
	public int CUEICON_ENTERSERVICEAREA = 46;// 46、前面服务区
	public int CUEICON_AFTERSERVICEAREA = 47;// 47、服务区
	public int CUEICON_DESTIONATION = 48;// 48、目的地
	public int CUEICON_NEARDESTIONATION = 49;// 49、即将到达目的地
	public int CUEICON_TRAFFICLIGHT = 50;// 50、交通信号灯
	
	/**
	 * Null whenever the engine sent no voice data with this update.
	 */
	public String voiceString;// 语音数据，该字段有数据时需手动解码
	/**
	 * The field itself is null when the engine supplied no weather with this update.
	 */
	public WeatherData weatherInfo;//天气信息（data==null则无该数据）
}
