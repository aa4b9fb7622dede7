/*
 * String helpers: joining values with dashes, relative-time text, rebasing URLs onto the
 * configured base URL, and minutes:seconds formatting.
 */
package app.util2;

import android.text.format.DateUtils;

import java.util.concurrent.TimeUnit;

import evnotro.vip.android.base.Constant;

public class FormatUtils {

    /**
     * Prefixes each argument with "-", then removes the first dash: ("a", 1, null) gives
     * "a-1-null", and no arguments give "".
     */
    public static String joinWithDashes(Object ... args) {
        String res = "";
        for(Object a: args) res += "-" + a;
        return res.replaceFirst("-", "");
    }

    public static String getRelativeTime(long milis){
        CharSequence time = DateUtils.getRelativeTimeSpanString(milis, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
        return time.toString();
    }

    /**
     * Null or empty input returns the base URL alone. A relative path gets the base URL prepended.
     * An absolute URL has its fixed host prefix swapped for the base URL, and an absolute URL on
     * any other host comes back unchanged.
     */
    public static String normalizeUrl(String url) {
        if (url == null || url.isEmpty()) {
            url = "";
        }

        String href = url;
        if(href.startsWith("http")){
            href = href.replace("https://reader.example",Constant.getBaseUrl());
        }
        if (!href.startsWith("http"))
            return Constant.getBaseUrl() + url;
        else
            return href;
    }

    /**
     * Minutes are not capped at 59: 3725000 ms is 62 min 5 s and gives "62:05". The output uses
     * the default locale's digits.
     */
    public static String formatMinutesSeconds(long time) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(time),
                TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))
        );
    }

}
