package app.settings;

import android.content.SharedPreferences;

import java.util.List;
import java.util.Set;

/**
 * The app's preferences (file "pref"), set by MainApplication.attachBaseContext, and the cached
 * animation quality.
 */
public final class AppPreferences {
    public static SharedPreferences preferences;
    /** The animation_quality pref once read (callers keep it under these names). */
    public static Integer animationQuality;
    public static Integer cachedAnimationQuality;

    private AppPreferences() {
    }

    public static SharedPreferences get() {
        return preferences;
    }

    public static SharedPreferences instance() {
        return preferences;
    }

    public static SharedPreferences obtainPreferences() {
        return preferences;
    }

    /** Stores "key_size" and each entry under "key_i". */
    public static void putIntList(SharedPreferences prefs, List<Integer> list, String key) {
        SharedPreferences.Editor editor = prefs.edit().putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putInt(key + "_" + i, list.get(i));
        }
        editor.apply();
    }

    public static void putIntList(SharedPreferences prefs, int[] list, String key) {
        SharedPreferences.Editor editor = prefs.edit().putInt(key + "_size", list.length);
        for (int i = 0; i < list.length; i++) {
            editor.putInt(key + "_" + i, list[i]);
        }
        editor.apply();
    }

    /**
     * The selected esports leagues; null when the league filter is off, unless evenIfOff asks for
     * the selection anyway.
     */
    public static Set<String> getLeagueFilter(boolean evenIfOff) {
        if (!evenIfOff && !preferences.getBoolean("esports2_filter", false)) {
            return null;
        }
        return preferences.getStringSet("esports2_selected_leagues", java.util.Collections.<String>emptySet());
    }

    public static Set<String> lookup(boolean evenIfOff) {
        return getLeagueFilter(evenIfOff);
    }
}
