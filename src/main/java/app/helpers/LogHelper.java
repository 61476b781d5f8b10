package app.helpers;

import android.util.Log;

/**
 * Small string and log helpers shared by the listeners: start a message, and log a message with
 * a value appended.
 */
public final class LogHelper {

    public static StringBuilder startBuilder(String s) {
        return new StringBuilder(s);
    }

    public static void logAppended(Object value, StringBuilder message, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    /** Logs an error: the message followed by the exception's own message. */
    public static void logError(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }
}
