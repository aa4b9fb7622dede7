/*
 * Holds one key-to-int pair of a StringMapConverter in parcel form.
 * StringMapConverter.writeToParcel turns each map entry into a FieldEntry, and FieldEntryCreator
 * reads the pairs back. writeToParcel writes the version, key and value as fields 1, 2 and 3, in
 * that order.
 */
package app.response.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class FieldEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FieldEntry> CREATOR = new FieldEntryCreator();
    final int version;
    final String key;
    final int value;

    FieldEntry(int version, String key, int value) {
        this.version = version;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeString(parcel, 2, this.key, false);
        SafeParcelWriter.writeInt(parcel, 3, this.value);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * Used when a map is written out; the version is fixed at 1.
     */
    FieldEntry(String key, int value) {
        this.version = 1;
        this.key = key;
        this.value = value;
    }
}
