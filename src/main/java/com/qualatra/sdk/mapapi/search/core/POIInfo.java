package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * POI信息
 */
public class POIInfo implements Serializable {
	
	/**
	 * Serialization also writes geo, flag, kind and ar, so those types must be Serializable when
	 * set. Changing this value breaks reading older serialized instances.
	 */
	private static final long serialVersionUID = 4540302084935728448L;

	/**
	 * POI唯一ID。POIID + 地区ID。填充此字段，在地理编码或逆地理编码接口中传入，
	 * 可提升查询性能，直接到地址信息;如没填充，则需要到地理/行政区筛选后，再从控制点表中查询。
	 */
	public String id;
	
	/**
	 * POI名称
	 */
	public String name;
	
	/**
	 * 地址信息
	 */
	public String address;
	
	/**
	 * 电话信息
	 */
	public String telephone;
	
	/**
	 * 邮编
	 */
	public String postcode;
	
	/**
	 * 多维对象。图片url、其他网址等
	 */
	public String data;
	
	/**
	 * 拼音
	 */
	public String py;
	
	/**
	 * 转换策略
	 */
	public String tran;
	
	/**
	 * rpst策略，默认为未设置
	 */
	public boolean rpst;
	
	/**
	 * 外链　childhd业态
	 */
	public String rem;
	
	/**
	 * 外链父id,设置分组后，其它分组内从属aoi的id从0开始排序
	 */
	public String relpid;
	
	/**
	 * 点坐标
	 */
	public Geo geo;
	
	/**
	 * 类型
	 */
	public POIType flag;
	
	/**
	 * 种类
	 */
	public Kind kind;
	
	/**
	 * 行政区结构
	 */
	public AdminRegion ar;
	
	/**
	 * 距离,距离查询时返回;端上计算
	 */
	public double distance;
	
}
