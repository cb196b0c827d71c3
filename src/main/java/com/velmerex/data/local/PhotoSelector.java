/*
 * Parcelable state for one photo or video in a selector: paths, selection flags and order number,
 * media metadata, and crop and display geometry (rect, display size, matrix values, minimum
 * scale). The Parcel constructor reads fields in exactly the order writeToParcel writes them, so
 * the two must always change together. Booleans travel as single bytes. Equality depends on path
 * alone.
 */
package com.velmerex.data.local;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class PhotoSelector implements Parcelable {
    public String path;
    public String cropPath;
    public boolean isMultiMode;
    public int status;
    public int number;
    public boolean isVideo;
    /**
     * MediaComparator sorts on this field, newest first.
     */
    public long timestamp;
    public int len;
    public int mediaId;

    public RectF rectF;
    public int displayWidth;
    public int displayHeight;
    public float[] matrixValues;
    public float minScale = 1f; //最小缩放

    public PhotoSelector() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, because one mismatch shifts every later
     * field. rectF and matrixValues come back null if they were written as null.
     */
    protected PhotoSelector(Parcel in) {
        path = in.readString();
        cropPath = in.readString();
        isMultiMode = in.readByte() != 0;
        status = in.readInt();
        number = in.readInt();
        isVideo = in.readByte() != 0;
        timestamp = in.readLong();
        len = in.readInt();
        mediaId = in.readInt();
        rectF = in.readParcelable(RectF.class.getClassLoader());
        displayWidth = in.readInt();
        displayHeight = in.readInt();
        matrixValues = in.createFloatArray();
        // The parceled value replaces the 1f default.
        minScale = in.readFloat();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PhotoSelector)) {
            return false;
        }
        // Equality is by path alone, so a selector with a null path throws NullPointerException
        // here.
        return path.equals(((PhotoSelector) obj).path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoSelector> CREATOR = new Creator<PhotoSelector>() {
        @Override
        public PhotoSelector createFromParcel(Parcel in) {
            return new PhotoSelector(in);
        }

        @Override
        public PhotoSelector[] newArray(int size) {
            return new PhotoSelector[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cropPath);
        // Each boolean is written as one byte, 1 or 0, and read back by comparing it with 0.
        dest.writeByte((byte) (isMultiMode ? 1 : 0));
        dest.writeInt(status);
        dest.writeInt(number);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeLong(timestamp);
        dest.writeInt(len);
        dest.writeInt(mediaId);
        dest.writeParcelable(rectF, flags);
        dest.writeInt(displayWidth);
        dest.writeInt(displayHeight);
        dest.writeFloatArray(matrixValues);
        dest.writeFloat(minScale);
    }
}
