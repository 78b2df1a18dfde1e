/*
 * Describes one shape as an integer type code plus an ordered list of Position points copied from
 * GeoPoint E6 values. Each setter clears the list first, so a Geometry holds only the last shape
 * set. GraphicsOverlay copies type, points and radiusORpixel into native overlay items.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class Geometry{
	public int type;
	/**
	 * Written only by setPoint and setCircle; the other setters keep whatever value was there
	 * before.
	 */
	public int radiusORpixel = 0;

	public ArrayList<Position> geoPoints;

	public Geometry(){
		geoPoints = new ArrayList<Position>();
	}

	public void setPoint(GeoPoint point,int pixel){
		geoPoints.clear();
		// Type codes used here: arc 1, circle 2, envelope 3, point 4, polygon 5, polyline 6.
		type = 4;	
		radiusORpixel = pixel;
		Position p = new Position();
		p.lat = point.getLatitudeE6();
		p.lon = point.getLongitudeE6();
		geoPoints.add(p);
	}

	public void setPolyLine(GeoPoint[] points){
		geoPoints.clear();
		type = 6;
		// Points keep input order; an empty array leaves an empty list with type 6.
		for(int i = 0; i < points.length; i++){
			Position p = new Position();
			p.lat = points[i].getLatitudeE6();
			p.lon = points[i].getLongitudeE6();
			geoPoints.add(p);
		}
	}

	public void setPolygon(GeoPoint[] points){
		geoPoints.clear();
		type = 5;
		for(int i = 0; i < points.length; i++){
			Position p = new Position();
			p.lat = points[i].getLatitudeE6();
			p.lon = points[i].getLongitudeE6();
			geoPoints.add(p);
		}
	}
	
	public void setCircle(GeoPoint point,int radius){
		geoPoints.clear();
		type = 2;
		radiusORpixel = radius;
		Position p = new Position();
		p.lat = point.getLatitudeE6();
		p.lon = point.getLongitudeE6();
		geoPoints.add(p);
	}

	public void setEnvelope(GeoPoint point1,GeoPoint point2){
		geoPoints.clear();
		type = 3;
		Position p = new Position();
		p.lat = point1.getLatitudeE6();
		p.lon = point1.getLongitudeE6();

		Position pb = new Position();
		pb.lat = point2.getLatitudeE6();
		pb.lon = point2.getLongitudeE6();
		geoPoints.add(p);
		geoPoints.add(pb);
	}

	public void setArc(GeoPoint point1,GeoPoint point2,GeoPoint point3){
		geoPoints.clear();
		type = 1;
		Position p = new Position();
		p.lat = point1.getLatitudeE6();
		p.lon = point1.getLongitudeE6();

		Position p2 = new Position();
		p2.lat = point2.getLatitudeE6();
		p2.lon = point2.getLongitudeE6();

		Position p3 = new Position();
		p3.lat = point3.getLatitudeE6();
		p3.lon = point3.getLongitudeE6();

		// Stored in argument order, so point1, point2 and point3 become indices 0, 1 and 2.
		geoPoints.add(p);
		geoPoints.add(p2);
		geoPoints.add(p3);
	}
}
