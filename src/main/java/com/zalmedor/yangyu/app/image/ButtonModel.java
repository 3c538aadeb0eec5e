/*
 * Carries an id and a name as a Parcelable, and CREATOR rebuilds it on the receiving side.
 */
package com.zalmedor.yangyu.app.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods class (id and name) handed to the shop list as an intent extra.
 */
public class ButtonModel implements Parcelable {
    private String id;
    private String name;

    public ButtonModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id, then name, the order writeToParcel uses; a field added to one must be added to the
     * other at the same position.
     */
    protected ButtonModel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Creator<ButtonModel> CREATOR = new Creator<ButtonModel>() {
        @Override
        public ButtonModel createFromParcel(Parcel in) {
            return new ButtonModel(in);
        }

        @Override
        public ButtonModel[] newArray(int size) {
            return new ButtonModel[size];
        }
    };
}
