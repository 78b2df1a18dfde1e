/*
 * Models a category tree: each node has an id, a name and a list of child nodes under sub, which
 * Gson parses recursively. As a Parcelable it writes id, then name, then sub as a generic list.
 * Each child is written with its class name and parceled recursively.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpecialClassificaition implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("sub")
    public List<SpecialClassificaition> sub = new ArrayList<SpecialClassificaition>();

    public SpecialClassificaition() {
    }

    public static class SpecialClassificaitionList extends PageList<SpecialClassificaition> {
    }

    protected SpecialClassificaition(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // readArrayList returns a new list that replaces the empty one from the initializer, and
        // it uses this class's loader to resolve each child's stored class name; a node with no
        // children comes back as an empty list.
        this.sub = in.readArrayList(SpecialClassificaition.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeList(this.sub);
    }

    public static final Creator<SpecialClassificaition> CREATOR = new SpecialClassificaitionCreator();

}
