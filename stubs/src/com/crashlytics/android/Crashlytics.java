// Stand-in for the old Crashlytics SDK (not served): only the members the app calls; it hands on
// to the FirebaseCrashlytics stand-in.
package com.crashlytics.android;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Crashlytics {
    private Crashlytics() {}

    public static void logException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static void setString(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void setLong(String key, long value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }
}
