package app.response.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one StringMapConverter, the only converter type it accepts.
 */
public final class ConverterWrapper extends p4.a_2 {
    public static final Parcelable.Creator<ConverterWrapper> CREATOR = new ConverterWrapperCreator();
    final int version;
    private final StringMapConverter converter;

    ConverterWrapper(int version2, StringMapConverter converter2) {
        this.version = version2;
        this.converter = converter2;
    }

    public static ConverterWrapper wrap(com.google.android.gms.common.server.response.a_2.b_2 converter2) {
        if (converter2 instanceof StringMapConverter) {
            return new ConverterWrapper((StringMapConverter) converter2);
        }
        // Any other converter type is rejected here because only StringMapConverter can be written
        // to the parcel.
        throw new IllegalArgumentException("Unsupported safe parcelable field converter class.");
    }

    public final com.google.android.gms.common.server.response.a_2.b_2 getConverter() {
        StringMapConverter stringMapConverter = this.converter;
        if (stringMapConverter != null) {
            return stringMapConverter;
        }
        // converter is null when the parcel it was read from had no field 2.
        throw new IllegalStateException("There was no converter wrapped in this ConverterWrapper.");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = p4.b_2.a(parcel);
        p4.b_2.s(parcel, 1, this.version);
        p4.b_2.D(parcel, 2, this.converter, i, false);
        p4.b_2.b(parcel, headerStart);
    }

    private ConverterWrapper(StringMapConverter converter2) {
        this.version = 1;
        this.converter = converter2;
    }
}
