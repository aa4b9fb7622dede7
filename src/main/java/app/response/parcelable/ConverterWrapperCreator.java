/*
 * Rebuilds a ConverterWrapper from a Parcel written by ConverterWrapper.writeToParcel. It reads
 * field headers until the object's end position, taking field 1 as the version and field 2 as a
 * StringMapConverter. Any other field id is skipped, so unknown fields do not stop the read.
 * ensureAtEnd then checks that reading stopped at the recorded end.
 */
package app.response.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConverterWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If a field is missing, its default stays: version 0 or a null converter.
        StringMapConverter stringMapConverter = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    stringMapConverter = SafeParcelReader.createParcelable(parcel, header, StringMapConverter.CREATOR);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConverterWrapper(version, stringMapConverter);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ConverterWrapper[i];
    }
}
