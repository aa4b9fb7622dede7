package app.response.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One string/id pair of a StringMapConverter. Fields are 1 version, 2 key and 3 value.
 */
public final class FieldEntry extends p4.a_2 {
    public static final Parcelable.Creator<FieldEntry> CREATOR = new FieldEntryCreator();
    final int version;
    final String key;
    final int value;

    FieldEntry(int version2, String key2, int winkId) {
        this.version = version2;
        this.key = key2;
        this.value = winkId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = p4.b_2.a(parcel);
        p4.b_2.s(parcel, 1, this.version);
        p4.b_2.F(parcel, 2, this.key, false);
        p4.b_2.s(parcel, 3, this.value);
        p4.b_2.b(parcel, headerStart);
    }

    FieldEntry(String key2, int winkId) {
        // Entries built locally always carry version 1.
        this.version = 1;
        this.key = key2;
        this.value = winkId;
    }
}
