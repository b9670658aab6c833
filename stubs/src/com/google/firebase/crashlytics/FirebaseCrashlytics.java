// Stand-in for Firebase Crashlytics (not served): only the members the app calls. Reports are
// written to the log; nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final String TAG = "FirebaseCrashlytics";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    private FirebaseCrashlytics() {}

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recordException", throwable);
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void setCustomKey(String key, String value) { Log.d(TAG, key + "=" + value); }
    public void setCustomKey(String key, boolean value) { Log.d(TAG, key + "=" + value); }
    public void setCustomKey(String key, int value) { Log.d(TAG, key + "=" + value); }
    public void setCustomKey(String key, long value) { Log.d(TAG, key + "=" + value); }
    public void setCustomKey(String key, float value) { Log.d(TAG, key + "=" + value); }
    public void setCustomKey(String key, double value) { Log.d(TAG, key + "=" + value); }

    public void setUserId(String id) { Log.d(TAG, "user " + id); }

    /**
     * Ignored here; in Firebase this setting turns report collection on or off and is kept across
     * launches.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {}
}
