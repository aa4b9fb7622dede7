/*
 * Writes a wrapped string-to-int converter into a Parcel and reads it back through the CREATOR. It
 * then checks what the restored converter returns for the added entries and for a key and an int
 * that were never added.
 */
package app.response.parcelable;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.server.response.FastJsonResponse.FieldConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConverterWrapperTest {
    @Test
    public void parcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        ConverterWrapper.wrap(new StringMapConverter().add("a", 1).add("gms_unknown", 0)).writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the first written byte; without
        // this, the read would start after the data.
        parcel.setDataPosition(0);
        FieldConverter back = ConverterWrapper.CREATOR.createFromParcel(parcel).getConverter();
        parcel.recycle();
        assertEquals(1, back.zac("a"));
        assertEquals(0, back.zac("b"));
        assertEquals("a", back.zad(1));
        assertEquals("gms_unknown", back.zad(7));
    }
}
