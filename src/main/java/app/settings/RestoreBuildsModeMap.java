/*
 * Builds the mode table once, when the class is loaded, from the current RestoreBuildsMode
 * constants.
 */
package app.settings;

import com.dormetec.fenteria.prefs.RestoreBuildsMode;

// Ordinal lookup table used by switches over RestoreBuildsMode.
public abstract class RestoreBuildsModeMap {
    public static final int[] $SwitchMap$com$dormetec$fenteria$prefs$RestoreBuildsMode;

    static {
        // Ordinals left unset stay 0, so a switch over this table falls to its default for them.
        // ClearAndWrite maps to 1 and Append to 2.
        int[] ordinals = new int[RestoreBuildsMode.values().length];
        // A missing constant is caught, leaving its slot at 0 instead of failing class
        // initialization.
        try {
            ordinals[RestoreBuildsMode.ClearAndWrite.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RestoreBuildsMode.Append.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dormetec$fenteria$prefs$RestoreBuildsMode = ordinals;
    }
}
