/*
 * A leveled logger with a lazily created process-wide instance at level 3. A message reaches
 * android.util.Log only when the configured level is at or below its priority, which is 6 for
 * errors and 5 for warnings. createTag builds tags with a WM- prefix.
 */
package app.work;

import android.util.Log;

public final class Logger {
    public static volatile Logger instance;
    public static final Object lock = new Object();

    public final int level;

    public Logger(int level) {
        this.level = level;
    }

    public static Logger getInstance() {
        Object monitor = lock;
        // Both the null check and the creation run under lock, so concurrent first calls still
        // create only one instance.
        synchronized (monitor) {
            if (Logger.instance == null) {
                Logger.instance = new Logger(3);
            }
            return Logger.instance;
        }
    }

    public static String createTag(String tag) {
        int length = tag.length();
        StringBuilder builder = new StringBuilder(23);
        String prefix = "WM-";
        builder.append(prefix);
        // Tags of 20 characters or more are cut to their first 20. For example, a 25-character tag
        // yields WM- plus 20 characters, 23 in all, which matches the builder's capacity.
        if (length >= 20) {
            builder.append(tag.substring(0, 20));
        } else {
            builder.append(tag);
        }
        return builder.toString();
    }

    public final void error(String tag, String msg) {
        // At the default level 3, both error (6) and warning (5) pass. A level of 7 would suppress
        // both.
        if (Integer.valueOf(this.level).compareTo(Integer.valueOf(6)) <= 0) {
            Log.e(tag, msg);
        }
    }

    public final void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (Integer.valueOf(this.level).compareTo(Integer.valueOf(6)) <= 0) {
            Log.e(tag, msg, throwable);
        }
    }

    public final void warning(String tag, String msg) {
        if (Integer.valueOf(this.level).compareTo(Integer.valueOf(5)) <= 0) {
            Log.w(tag, msg);
        }
    }
}
