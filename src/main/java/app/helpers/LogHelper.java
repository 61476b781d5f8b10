package app.helpers;

import android.util.Log;

/**
 * Small string and log helpers shared by the listeners: start a message, join two strings, and
 * log a message with a value appended.
 */
public final class LogHelper {

    public static StringBuilder startBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder j(String s) {
        return startBuilder(s);
    }

    public static String d(String a, String b) {
        return a + b;
    }

    public static void logAppended(Object value, StringBuilder message, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    public static void w(Object value, StringBuilder message, String tag) {
        logAppended(value, message, tag);
    }

    /** Logs an error: the message followed by the exception's own message. */
    public static void v(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }
}
