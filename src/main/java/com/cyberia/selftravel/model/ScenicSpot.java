/*
 * Holds one spot of a scenic area and parcels it like ScenicDetails: BaseScenic's fields first,
 * then coverImage and audioIntroSections, read back in the same order. AsSpotAdapter lets Gson
 * read list items typed as BasicScenicData into ScenicSpot objects.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A spot inside a scenic area, with its audio guide sections.
 */
public class ScenicSpot extends BaseScenic {
    public String coverImage;
    /**
     * Not initialized, so it is null when nothing sets it or after unparceling a null list;
     * audioIntro() returns it as is.
     */
    public ArrayList<ScenicAudio> audioIntroSections;

    /**
     * The spots of one scenic area, as the scenic list screens read them.
     */
    public static class ScenicSpotListItem extends PagedResult<BasicScenicData> {
    }

    /**
     * Reads a JSON item declared as BasicScenicData as a ScenicSpot, and writes any
     * BasicScenicData with the fields of its own class.
     */
    public static final class AsSpotAdapter implements JsonDeserializer<BasicScenicData>, JsonSerializer<BasicScenicData> {

        @Override
        public BasicScenicData deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            // Delegating with the concrete ScenicSpot class makes Gson use its adapter for
            // ScenicSpot instead of calling this one again; the result is a BasicScenicData
            // through BaseScenic.
            return context.deserialize(json, ScenicSpot.class);
        }

        @Override
        public JsonElement serialize(BasicScenicData src, Type typeOfSrc,
                JsonSerializationContext context) {
            // Uses the object's runtime class, so fields declared on subclasses such as ScenicSpot
            // are written too, not only those of BasicScenicData.
            return context.serialize(src, src.getClass());
        }
    }

    public ScenicSpot() {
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
        return "ScenicSpot [id=" + id + ", name=" + name + ", location=" + location + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(coverImage);
        dest.writeTypedList(audioIntroSections);
    }

    ScenicSpot(Parcel in) {
        super(in);
        coverImage = in.readString();
        audioIntroSections = in.createTypedArrayList(ScenicAudio.CREATOR);
    }

    public static final Parcelable.Creator<ScenicSpot> CREATOR = new Parcelable.Creator<ScenicSpot>() {
        public ScenicSpot createFromParcel(Parcel source) {
            return new ScenicSpot(source);
        }

        public ScenicSpot[] newArray(int size) {
            return new ScenicSpot[size];
        }
    };
}
