package evnotro.vip.android.ui.activity.newreader;

public class NewReader {
    /**
     * Static and non-final, so one assignment changes what every instance returns.
     */
    public static String newReaderValue = "a1";

    public String getNewReader() {
        return newReaderValue;
    }
}
