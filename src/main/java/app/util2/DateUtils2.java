/*
 * Static helpers that format dates and turn a past moment into a Vietnamese "… ago" phrase. A
 * single shared SimpleDateFormat is re-pointed with applyPattern before each use, so every method
 * sets its own pattern before formatting or parsing. getTimeAgoFromString cleans an ISO-style
 * string, parses it, and hands the Date to getTimeAgo. getTimeAgo picks a unit from the elapsed
 * milliseconds, using the to* chain of integer divisions.
 */
package app.util2;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat();

    /**
     * Strips every 'T' and 'Z' so an ISO-style value becomes "yyyy-MM-dd HH:mm:ss"-shaped; a null
     * argument throws.
     */
    public static String cleanDateString(String date) {
        return date.replaceAll("T", " ").replaceAll("Z", "");
    }

    public static String formatNow(String dateFormat) {
        if (dateFormat == null || dateFormat.trim().equals(""))
            dateFormat = "yyyy-MM-dd HH:mm:ss";

        DateUtils2.dateFormat.applyPattern(dateFormat);
        return DateUtils2.dateFormat.format(new Date());
    }

    /**
     * timestamp is epoch milliseconds; wrapping it in a Timestamp and calling getTime gives back
     * the same value.
     */
    public static String formatTimestamp(String dateFormat, long timestamp) {
        if (dateFormat == null || dateFormat.trim().equals(""))
            dateFormat = "yyyy-MM-dd HH:mm:ss";

        DateUtils2.dateFormat.applyPattern(dateFormat);
        return DateUtils2.dateFormat.format(new Date(new Timestamp(timestamp).getTime()));
    }

    /**
     * Thresholds are 1 minute, 45 minutes, 24 hours, 48 hours, 30 days and 336 days. At 50
     * minutes, toHours gives 0, so the text is "1 giờ trước". A future date gives a negative
     * difference, which falls into the seconds branch and is shown as 1.
     */
    public static String getTimeAgo(Date date) {
        Date currentDate = new Date();

        long different = currentDate.getTime() - date.getTime();

        if (different < 60000L) {
            return (toSeconds(different) > 0 ? toSeconds(different) : 1) + " giây trước";
        } else if (different < 2700000L) {
            return (toMinutes(different) > 0 ? toMinutes(different) : 1) + " phút trước";
        } else if (different < 86400000L) {
            return (toHours(different) > 0 ? toHours(different) : 1) + " giờ trước";
        } else if (different < 172800000L) {
            return "1 ngày trước";
        } else if (different < 2592000000L) {
            return (toDays(different) > 0 ? toDays(different) : 1) + " ngày trước";
        } else if (different < 29030400000L) {
            return (toMonths(different) > 0 ? toMonths(different) : 1) + " tháng trước";
        } else {
            return (toYears(different) > 0 ? toYears(different) : 1) + " năm trước";
        }
    }

    public static String getTimeAgoFromString(String datetime) {
        if (TextUtils.isEmpty(datetime))
            return "";

        DateUtils2.dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

        try {
            // Parse failures are logged and turned into an empty string rather than thrown.
            return getTimeAgo(DateUtils2.dateFormat.parse(cleanDateString(datetime)));
        } catch (Exception e) {
            Logger.e("getDescriptionTimeFromDateString: " + e);
            return "";
        }
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60;
    }

    private static long toDays(long date) {
        return toHours(date) / 24;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12;
    }

}
