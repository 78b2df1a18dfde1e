/*
 * Holds clustering settings for MapOverLaySetMarkerClusterOption, plus an optional
 * MarkerClusterCalculator that the private callback delegates to.
 */
package com.qualatra.sdk.mapoverlay;

import java.util.List;

public class MarkerClusterOption {
	
	private MarkerClusterCalculator mMarkerClusterCalculator = null; //自定义绘图
	public List<MarkerClusterStyle> styles;   		 //聚类样式集合
	public int			gridSize = 40;
	public int			minimumClusterSize = 1;  	//最小聚合数
	public boolean		showNumText=true;   		//是否在图上显示文字个数
	
	//设置自定义绘图接口
	public void setMarkerClusterCalculator( MarkerClusterCalculator calculator )
	{ 
		mMarkerClusterCalculator = calculator;
	}
	    
	//回调 绘图函数  
	private ClusterIconInfo markerClusterCalculateCallback(MarkerCluster cluster, int numStyles)
	{
		// With no calculator set, the callback returns null instead of an icon description.
		if( mMarkerClusterCalculator != null )
		{
			return mMarkerClusterCalculator.calculate( cluster, numStyles );
		} else			 
			return null; 
	}
}
