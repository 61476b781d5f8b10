/*
 * Static helpers used by the screens: z builds a context in a chosen language, and D, E, F, G and
 * H turn millisecond device times into last-seen, day and time-of-day texts in the default locale
 * and time zone. F compares calendar days through the strings made by t, and G joins the results
 * of F and H.
 */
package b.q.b0;

import android.content.Context;
import android.content.res.Configuration;

import com.ixnodor.wheresapplk.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own static helpers for the screen language and for time and day texts.
 */
public final class a_2 {

    /**
     * Wraps the context in one whose configuration uses the language {@code lang} ("si", "ta",
     * "en"); the language also becomes the default locale.
     */
    public static Context z(Context context, String lang) {
        Locale locale = new Locale(lang);
        // This changes the default locale for the whole process, so later SimpleDateFormat calls
        // in this class also follow the chosen language.
        Locale.setDefault(locale);
        // Only a copy is changed, so the base context's configuration stays as it was and only the
        // returned context carries the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * "Last seen" text for a device time: {@code now_prff} within the last minute (or for a time
     * ahead of this clock), else the minutes, hours or days since.
     */
    public static String D(long time, Context context) {
        long diff = System.currentTimeMillis() - time;
        // Integer division truncates: a diff of 150,000 ms gives 2 minutes, and 7,199,999 ms gives
        // 1 hour.
        if (diff < 60000L) {
            return context.getString(R.string.now_prff);
        }
        if (diff < 3600000L) {
            return context.getString(R.string.time_minutes_ago, (int) (diff / 60000L));
        }
        if (diff < 86400000L) {
            return context.getString(R.string.time_hours_ago, (int) (diff / 3600000L));
        }
        return context.getString(R.string.time_days_ago, (int) (diff / 86400000L));
    }

    /** Time of day for the titles of history markers, e.g. "09:05 PM". */
    public static String E(long time) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(time));
    }

    /** Day label for chat messages: {@code to_day}, {@code time_yesterday} or the date. */
    public static String F(Context context, long time) {
        Calendar day = Calendar.getInstance();
        // Both sides go through t, so two times match when they fall on the same date in the
        // default time zone, whatever their hour.
        if (t(time).equals(t(day.getTimeInMillis()))) {
            return context.getString(R.string.to_day);
        }
        // Stepping the calendar back one day handles month and year edges; for example, 1 March
        // becomes the last day of February.
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (t(time).equals(t(day.getTimeInMillis()))) {
            return context.getString(R.string.time_yesterday);
        }
        return new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date(time));
    }

    /** Last-seen line of the chat header, e.g. "last seen Today 09:05 PM". */
    public static String G(long time, Context context) {
        return context.getString(R.string.time_last_seen, F(context, time) + " " + H(time));
    }

    /** Time of day shown in a chat bubble, e.g. "09:05 PM". */
    public static String H(long time) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(time));
    }

    /** The calendar day of a time, used to tell whether two messages fall on the same day. */
    public static String t(long time) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(time));
    }
}
