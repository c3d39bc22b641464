/*
 * A parcelable record of a device photo, which lets picked photos travel through Bundles and
 * fragment arguments. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.TorvaLor.PhotoMixer.shapes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A photo on the device: its file path and pixel size, whether it is selected in a gallery, and
 * what to show instead (fallbackSource, e.g. a content Uri) when there is no path. fallbackSource
 * must be a type that Parcel.writeValue takes.
 */
public class Photo implements Parcelable {
    public int width;
    public int height;
    public boolean selected;
    public Object fallbackSource;
    /**
     * Set only through the constructor; it may be null or empty, and getSource turns both into
     * null.
     */
    private final String path;

    public Photo(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    protected Photo(Parcel in) {
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        // The boolean travels as an int, 1 or 0, to match writeToParcel.
        selected = in.readInt() != 0;
        fallbackSource = in.readValue(Photo.class.getClassLoader());
    }

    /** The file path to load, or null when the photo has none. */
    public String getSource() {
        return TextUtils.isEmpty(path) ? null : path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(selected ? 1 : 0);
        // writeValue records the value's type so that readValue above can rebuild it; a type it
        // does not accept makes writing throw.
        dest.writeValue(fallbackSource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
