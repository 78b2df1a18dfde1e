package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * A position in degrees, with the city it lies in and, for a device fix, its accuracy, radius and
 * direction in meters and degrees, its speed and bearing.
 */
public class Location implements Parcelable {
    public double latitude;
    public double longitude;
    public String city;
    public float accuracy;
    public float radius;
    public float direction;
    public float speed;
    public float bearing;

    public Location() {
    }

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * A location is valid when both coordinates are in range and it is not the 0,0 that stands
     * for "no fix".
     */
    public boolean isValid() {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0);
    }

    /**
     * The map engine's point, in milliseconds of arc (3,600,000 to the degree), as GeoPoint takes it.
     */
    public GeoPoint toGeoPoint() {
        return new GeoPoint((int) Math.round(latitude * 3.6E6), (int) Math.round(longitude * 3.6E6));
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public String toString() {
        return "Location [latitude=" + latitude + ", longitude=" + longitude + ", city=" + city
                + ", accuracy=" + accuracy + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(city);
        dest.writeFloat(accuracy);
        dest.writeFloat(radius);
        dest.writeFloat(direction);
        dest.writeFloat(speed);
        dest.writeFloat(bearing);
    }

    Location(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        city = in.readString();
        accuracy = in.readFloat();
        radius = in.readFloat();
        direction = in.readFloat();
        speed = in.readFloat();
        bearing = in.readFloat();
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
