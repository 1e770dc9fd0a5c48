/*
 * Holds one aircraft as strings plus a URL list, read only through getters, and round-trips
 * through Parcel. writeToParcel writes the six fields in a fixed order, and the constructor, which
 * CREATOR calls, reads them back in that same order.
 */
package com.z1911.torrent.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One aircraft as the backend sends it, filled by Gson from the JSON field names. The figures are
 * numeric strings, and any of them may be absent. Parcelable, so the screens can pass it under
 * "item_id".
 */
public class Aircraft implements Parcelable {

    private String name;
    private String description;
    private List<String> imageUrls;
    private String payloadInKG;
    private String rangeInKm;
    private String volumeInM3;

    /**
     * The read order must match writeToParcel exactly. A field added to one and not the other
     * shifts every later read, so values land in the wrong fields.
     */
    protected Aircraft(Parcel in) {
        name = in.readString();
        description = in.readString();
        // A null list written by writeStringList is read back as null, so an aircraft without
        // imageUrls still has null after the trip.
        imageUrls = in.createStringArrayList();
        payloadInKG = in.readString();
        rangeInKm = in.readString();
        volumeInM3 = in.readString();
    }

    public static final Creator<Aircraft> CREATOR = new Creator<Aircraft>() {
        @Override
        public Aircraft createFromParcel(Parcel in) {
            return new Aircraft(in);
        }

        @Override
        public Aircraft[] newArray(int size) {
            return new Aircraft[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getPayloadInKG() {
        return payloadInKG;
    }

    public String getRangeInKm() {
        return rangeInKm;
    }

    public String getVolumeInM3() {
        return volumeInM3;
    }

    /**
     * 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeStringList(imageUrls);
        dest.writeString(payloadInKG);
        dest.writeString(rangeInKm);
        dest.writeString(volumeInM3);
    }
}
