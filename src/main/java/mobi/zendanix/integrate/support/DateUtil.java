/*
 * Date strings stored in the preferences, and the whole days between two stored times.
 */
package mobi.zendanix.integrate.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Whole days from start to end, both in the getCurrentTime format. */
    public static long getDaysBetween(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        return (format.parse(end).getTime() - format.parse(start).getTime()) / (24L * 60 * 60 * 1000);
    }
}
