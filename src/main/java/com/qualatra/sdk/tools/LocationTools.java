/*
 * Converts between GeoPoint and Position, which carry the same integer latitude and longitude, and
 * between Position and an integer Mercator pair; it also reads the screen size in pixels through
 * the application context held by Const. The Mercator methods work in radians and scale metres by
 * ten before truncating to int.
 */
package com.qualatra.sdk.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.mapnavictrl.Mercator;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * 
 * @ClassName: LocationTools 
 * @Description: 位置工具类
 */
public class LocationTools {


	/**
	 * 
	 * @Title: GeoPointToPosition 
	 * @Description: 地理位置点坐标转位置点坐标
	 * @param  geopoint 地理位置点坐标
	 * @return Position 返回类型 
	 */
	public static Position GeoPointToPosition(GeoPoint geopoint)
	{
		if (geopoint == null)
			return null;
		Position position = new Position();
		// Values copy unchanged; only the container type differs.
		position.lat = geopoint.getLatitudeE6();
		position.lon = geopoint.getLongitudeE6();
		return position;
	}

	/**
	 * 
	 * @Title: PositionToGeoPoint 
	 * @Description: 位置点坐标转地理位置点坐标 
	 * @param  position 位置点坐标
	 * @return GeoPoint 返回类型 
	 */ 
	public static GeoPoint PositionToGeoPoint(Position position)
	{
		if (position == null)
			return null;
		GeoPoint geopoint = new GeoPoint(position.lat, position.lon);
		return geopoint;
	}

	/**
	 * 
	 * @Title: getScreenWidth 
	 * @Description: 获取屏幕宽度
	 * @return int 返回类型
	 */
	public static int getScreenWidth()
	{
		WindowManager wm = (WindowManager) Const.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;

	}

	/**
	 * 
	 * @Title: getScreenHeight 
	 * @Description: 获取屏幕高度
	 * @return int 返回类型
	 */
	public static int getScreenHeight()
	{
		WindowManager wm = (WindowManager) Const.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;

	}

	
	
	/**
	 * 
	 * @Title: PositionToMercator 
	 * @Description: 位置点坐标转墨卡托坐标 
	 * @param   position 位置点坐标
	 * @return Mercator 返回类型
	 */
	public static Mercator PositionToMercator(Position position)
	{
		if (position == null)
			return null;
		Mercator mercator2;
		mercator2 = new Mercator();
		mercator2.ix = 0;
		mercator2.iy = 0;
		double da = 6378137.000;
		double db = 6356752.3142;
		double ep = 0.08209443803685501;
		double e = 0.08181919092890692;
		double lon0 = 0;
		// Dividing by 3.6e6 turns the stored units into degrees, e.g. 417,600,000 becomes 116°.
		double x = position.lon/3.6e6;
		double y = position.lat/3.6e6;
		x = x * Math.PI / 180;
		y = y * Math.PI / 180;
		lon0 = lon0 * Math.PI / 180;
		// 超出经纬度范围时返回 (0, 0)
		if ((x < -Math.PI) || (x > Math.PI) || (y < -(Math.PI / 2)) || (y > (Math.PI / 2)))
			return mercator2;

		double lat0 = 0;
		double coslat0 = Math.cos(lat0);
		// With lat0 = 0 the cosine is 1, and da²/db divided by sqrt(1 + ep²) works out to da
		// itself, so r is 6,378,137.
		double r = da * da / db / Math.sqrt(1 + ep * ep * coslat0 * coslat0) * coslat0;

		double sinlat = Math.sin(y);

		// Northing is r times the log of tan(π/4 + φ/2) multiplied by the eccentricity factor ((1
		// − e·sinφ)/(1 + e·sinφ))^(e/2); at the equator it is 0.
		y = r * (Math.log(Math.tan(Math.PI / 4 + y / 2) * Math.pow(((1 - e * sinlat) / (1 + e * sinlat)), (e / 2))));
		x = r * (x - lon0);

		// Scaling by ten keeps one decimal of the r unit: longitude 180° gives x ≈ 20,037,508.34
		// and ix = 200,375,083.
		mercator2.ix = (int) (x * 10);
		mercator2.iy = (int) (y * 10);

		return mercator2;
	}

	/**
	 * 
	 * @Title: MercatorToPosition 
	 * @Description: 墨卡托坐标转位置点坐标 
	 * @param  mercator 墨卡托坐标
	 * @return Position 返回类型
	 */
	public static Position MercatorToPosition(Mercator mercator)
	{
		// The argument is read without a null check, so it must not be null.
		Position position = new Position();

		int MAX_ITERS = 4;
		double da = 6378137.000;
		double db = 6356752.3142;
		double ep = 0.08209443803685501;
		double pi = Math.PI;
		double MC_EE = 0.08181919092890692;
		double lat0 = 0;
		double lon0 = 0;

		double clat0 = Math.cos(lat0);

		double r = da * da / db / Math.sqrt(1 + ep * ep * clat0 * clat0) * clat0;
		double x = mercator.ix / 10.0;
		double y = mercator.iy / 10.0;
		// Since clat0 is 1, longitude is simply x / r radians.
		double lon = lon0 + (x / r / clat0);
		double lat = lat0;
		// 迭代求解纬度
		for (int i = 0; i < MAX_ITERS; i++)
		{
			// Each pass feeds the previous latitude, starting from 0, into the eccentricity
			// correction; four fixed passes refine it, with no convergence test.
			double t = Math.pow(Math.E, -(y / r));

			lat = pi / 2 - 2 * Math.atan(t * Math.pow(Math.E, MC_EE / 2 * Math.log((1 - MC_EE * Math.sin(lat)) / (1 + MC_EE * Math.sin(lat)))));

		}
		// Floor rounds toward negative infinity, so negative coordinates move away from zero
		// rather than toward it when converted back to 1/3,600,000 degree.
		position.lon = (int) Math.floor(180 * lon / pi * 3.6e6);
		position.lat = (int) Math.floor(180 * lat / pi * 3.6e6);
		return position;
	}

}
