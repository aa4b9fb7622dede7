/*
 * Rebuilds a StringMapConverter from a Parcel by walking the field headers to the object's end.
 * Field 1 is read as the version and field 2 as a typed list of FieldEntry through
 * FieldEntry.CREATOR; any other id is skipped. The list goes to the package constructor, which
 * replays each entry through add, so both lookup directions are restored.
 */
package app.response.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StringMapConverterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    arrayList = SafeParcelReader.createTypedList(parcel, header, FieldEntry.CREATOR);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringMapConverter(version, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringMapConverter[i];
    }
}
