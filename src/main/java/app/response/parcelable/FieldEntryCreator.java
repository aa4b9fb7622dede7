/*
 * Reads a FieldEntry back from a Parcel by looping over field headers until the object's end. Id 1
 * is the version, 2 is the key string and 3 is the int value; any other id is skipped. Fields
 * absent from the parcel keep their defaults: version 0, a null key and value 0. ensureAtEnd then
 * checks that reading stopped exactly at the recorded end.
 */
package app.response.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FieldEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        String key = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    key = SafeParcelReader.createString(parcel, header);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FieldEntry(version, key, value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FieldEntry[i];
    }
}
