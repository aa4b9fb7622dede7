/*
 * Parcelable envelope that carries a StringMapConverter through a Parcel as a safe-parcelable
 * object, with a version int in field 1 and the converter in field 2. wrap is the public entry
 * point. It accepts only a StringMapConverter and throws IllegalArgumentException for any other
 * converter. ConverterWrapperCreator rebuilds the wrapper from a Parcel through the package
 * constructor, and getConverter hands the converter back as a FieldConverter.
 */
package app.response.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.server.response.FastJsonResponse.FieldConverter;

public final class ConverterWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConverterWrapper> CREATOR = new ConverterWrapperCreator();
    final int version;
    private final StringMapConverter converter;

    ConverterWrapper(int version, StringMapConverter converter) {
        this.version = version;
        this.converter = converter;
    }

    public static ConverterWrapper wrap(FieldConverter converter) {
        if (converter instanceof StringMapConverter) {
            return new ConverterWrapper((StringMapConverter) converter);
        }
        throw new IllegalArgumentException("Unsupported safe parcelable field converter class.");
    }

    public final FieldConverter getConverter() {
        StringMapConverter stringMapConverter = this.converter;
        if (stringMapConverter != null) {
            return stringMapConverter;
        }
        // Reached when the parcel held no field 2, because the creator then passes a null
        // converter.
        throw new IllegalStateException("There was no converter wrapped in this ConverterWrapper.");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeParcelable(parcel, 2, this.converter, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * Fixes the version at 1 for every wrapper made by wrap.
     */
    private ConverterWrapper(StringMapConverter converter) {
        this.version = 1;
        this.converter = converter;
    }
}
