/*
 * Holds a scenic area's details as plain public fields and copies them through an Android Parcel
 * so one screen can hand the whole object to another. writeToParcel first lets BaseScenic write
 * its own fields, then writes this class's fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. Each nested class (Transport, Info, ServiceInfo) parcels
 * itself the same way. coverImage() and audioIntro() answer BaseScenic's accessors from this
 * class's fields.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything the app shows about one scenic area: place and map view (center, scale, boundary
 * points), audio guide sections, opening hours, service phone numbers and transport, and its
 * offline package. center_lat and center_long are 0 when the area gives no map center; scale is
 * the map zoom, 0 when not given. isOfflinePackage is true for details read from a downloaded
 * package. nearbyPeopleCount is a live figure and is neither parceled nor stored.
 */
public class ScenicDetails extends BaseScenic {
    public String coverImage;
    public String city;
    public String cityZh;
    public double center_lat;
    public double center_long;
    public float scale;
    /**
     * Both lists start empty, but after a trip through a Parcel either can be null, because
     * writeTypedList writes a null list as a marker that createTypedArrayList reads back as null.
     */
    public ArrayList<Location> bound_spots = new ArrayList<Location>();
    public ArrayList<ScenicAudio> audioIntroSections = new ArrayList<ScenicAudio>();
    public Info info;
    public ServiceInfo serviceInfo;
    public OfflinePackage offlinePackage;
    public boolean isOfflinePackage;
    public transient NearbyPeopleCount nearbyPeopleCount;

    /**
     * One way of getting to the area, e.g. a bus line, with its description.
     */
    public static class Transport implements Parcelable {
        public String title;
        public String desc;

        public Transport() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(desc);
        }

        Transport(Parcel in) {
            title = in.readString();
            desc = in.readString();
        }

        public static final Parcelable.Creator<Transport> CREATOR = new Parcelable.Creator<Transport>() {
            public Transport createFromParcel(Parcel source) {
                return new Transport(source);
            }

            public Transport[] newArray(int size) {
                return new Transport[size];
            }
        };
    }

    /**
     * Opening hours of the area, parceled as a single string that may be null.
     */
    public static class Info implements Parcelable {
        public String openHours;

        public Info() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(openHours);
        }

        Info(Parcel in) {
            openHours = in.readString();
        }

        public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
            public Info createFromParcel(Parcel source) {
                return new Info(source);
            }

            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }

    /**
     * Phone numbers for help and complaints, and the ways of getting there.
     */
    public static class ServiceInfo implements Parcelable {
        public String helpNumber;
        public String complaintNumber;
        public ArrayList<Transport> tranportInfo;

        public ServiceInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(helpNumber);
            dest.writeString(complaintNumber);
            // A null tranportInfo is written as a null marker and comes back null from
            // createTypedArrayList, not as an empty list.
            dest.writeTypedList(tranportInfo);
        }

        ServiceInfo(Parcel in) {
            helpNumber = in.readString();
            complaintNumber = in.readString();
            tranportInfo = in.createTypedArrayList(Transport.CREATOR);
        }

        public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
            public ServiceInfo createFromParcel(Parcel source) {
                return new ServiceInfo(source);
            }

            public ServiceInfo[] newArray(int size) {
                return new ServiceInfo[size];
            }
        };
    }

    public ScenicDetails() {
    }

    @Override
    public String coverImage() {
        return coverImage;
    }

    @Override
    public List<ScenicAudio> audioIntro() {
        return audioIntroSections;
    }

    @Override
    public String toString() {
        // Reports the number of sections rather than listing them, and reports 0 when
        // audioIntroSections is null, as it can be after unparceling.
        return "ScenicDetails [id=" + id + ", name=" + name + ", city=" + city + ", location="
                + location + ", sections=" + (audioIntroSections == null ? 0 : audioIntroSections.size())
                + ", isOfflinePackage=" + isOfflinePackage + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseScenic's fields must come first, since the Parcel constructor calls super(in) before
        // reading anything else; moving this call would shift every later read.
        super.writeToParcel(dest, flags);
        dest.writeString(coverImage);
        dest.writeString(city);
        dest.writeString(cityZh);
        dest.writeDouble(center_lat);
        dest.writeDouble(center_long);
        dest.writeFloat(scale);
        dest.writeTypedList(bound_spots);
        dest.writeTypedList(audioIntroSections);
        // Each nested object is written together with its class name so readParcelable can find
        // its CREATOR; a null object is written as a null marker and read back as null.
        dest.writeParcelable(info, flags);
        dest.writeParcelable(serviceInfo, flags);
        dest.writeParcelable(offlinePackage, flags);
        // Stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(isOfflinePackage ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field must be added at
     * the same place in both methods, or every value after it comes back wrong.
     */
    ScenicDetails(Parcel in) {
        super(in);
        coverImage = in.readString();
        city = in.readString();
        cityZh = in.readString();
        center_lat = in.readDouble();
        center_long = in.readDouble();
        scale = in.readFloat();
        bound_spots = in.createTypedArrayList(Location.CREATOR);
        audioIntroSections = in.createTypedArrayList(ScenicAudio.CREATOR);
        // The class loader passed here is used to load the named class and its CREATOR when the
        // nested object is rebuilt.
        info = in.readParcelable(Info.class.getClassLoader());
        serviceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
        offlinePackage = in.readParcelable(OfflinePackage.class.getClassLoader());
        isOfflinePackage = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild a ScenicDetails from a Parcel, for example from an Intent extra;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<ScenicDetails> CREATOR = new Parcelable.Creator<ScenicDetails>() {
        public ScenicDetails createFromParcel(Parcel source) {
            return new ScenicDetails(source);
        }

        public ScenicDetails[] newArray(int size) {
            return new ScenicDetails[size];
        }
    };
}
