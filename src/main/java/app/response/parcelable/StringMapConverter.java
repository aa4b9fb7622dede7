/*
 * Two-way lookup between strings and ints, used as a field converter from a String field to an int
 * field. add writes both directions, stringToInt keyed by string and intToString keyed by int, and
 * returns this for chaining. Only stringToInt goes into the parcel, as a typed list of FieldEntry
 * in field 2. The package constructor replays that list through add, which rebuilds the reverse
 * map.
 */
package app.response.parcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.server.response.FastJsonResponse.FieldConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class StringMapConverter extends AbstractSafeParcelable implements FieldConverter<String, Integer> {
    public static final Parcelable.Creator<StringMapConverter> CREATOR = new StringMapConverterCreator();
    final int version;
    private final HashMap stringToInt;
    private final SparseArray intToString;

    public StringMapConverter() {
        this.version = 1;
        this.stringToInt = new HashMap();
        this.intToString = new SparseArray();
    }

    /**
     * With duplicates, the later call wins in each direction: add("a",1) then add("b",1) leaves 1
     * mapped to "b", while "a" and "b" both still map to 1.
     */
    public StringMapConverter add(String str, int value) {
        this.stringToInt.put(str, Integer.valueOf(value));
        this.intToString.put(value, str);
        return this;
    }

    // Converts from a String field (type 7) to an int field (type 0).
    @Override
    public final int zaa() {
        return 7;
    }

    @Override
    public final int zab() {
        return 0;
    }

    /**
     * Maps int to string. An unmapped int gives null, unless the key gms_unknown has been added;
     * then the literal gms_unknown is returned.
     */
    @Override
    public final Object zad(Object obj) {
        String string = (String) this.intToString.get(((Integer) obj).intValue());
        return ((string != null) || !this.stringToInt.containsKey("gms_unknown")) ? string : "gms_unknown";
    }

    /**
     * Maps string to int. An unmapped string gives the int stored under gms_unknown, or null when
     * that key is also absent.
     */
    @Override
    public final Object zac(Object obj) {
        String str = (String) obj;
        Integer num = (Integer) this.stringToInt.get(str);
        if (num == null) {
            return (Integer) this.stringToInt.get("gms_unknown");
        }
        return num;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        ArrayList arrayList = new ArrayList();
        for (String str : (Set<String>) this.stringToInt.keySet()) {
            arrayList.add(new FieldEntry(str, ((Integer) this.stringToInt.get(str)).intValue()));
        }
        SafeParcelWriter.writeTypedList(parcel, 2, arrayList, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    StringMapConverter(int version, ArrayList fieldMap) {
        this.version = version;
        this.stringToInt = new HashMap();
        this.intToString = new SparseArray();
        int size = fieldMap.size();
        for (int i = 0; i < size; i++) {
            FieldEntry fieldEntry = (FieldEntry) fieldMap.get(i);
            add(fieldEntry.key, fieldEntry.value);
        }
    }
}
