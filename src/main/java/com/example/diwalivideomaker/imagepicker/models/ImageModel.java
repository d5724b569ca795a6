/*
 * Carries a media item between screens as a Parcelable, so a list of them can travel in an Intent
 * extra. writeToParcel and the Parcel constructor must use the same field order, and CREATOR
 * rebuilds the items on the receiving side.
 */
package com.example.diwalivideomaker.imagepicker.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked image or video from the MediaStore: its row id, display name, file path and whether
 * the user has selected it.
 */
public class ImageModel implements Parcelable {
    public long id;
    public String name;
    public String path;
    public boolean isSelected;

    public ImageModel(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }

    protected ImageModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        // Fields are read in the order writeToParcel wrote them: a long, two strings, then one
        // byte, where any nonzero byte means selected.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        // The boolean is written as a single byte, 1 for selected and 0 otherwise.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
