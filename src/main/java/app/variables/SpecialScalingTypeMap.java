/*
 * Builds, at class load, a table from SpecialScalingType ordinals to case numbers 1 through 8 that
 * a switch on that enum can index; constants not listed keep the default 0.
 */
package app.variables;

import com.dormetec.fenteria.sharedandroid.variables.SpecialScalingType;

public abstract class SpecialScalingTypeMap {
    public static final int[] $SwitchMap$com$dormetec$fenteria$sharedandroid$variables$SpecialScalingType;

    static {
        // Sized by values().length, so every ordinal is a valid index.
        int[] map = new int[SpecialScalingType.values().length];
        // Each entry has its own try, so a constant absent from the enum at run time leaves only
        // its slot at 0 instead of failing the class load.
        try {
            map[SpecialScalingType.RealTimeVar.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SpecialScalingType.ApheliosQ.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SpecialScalingType.ApheliosW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[SpecialScalingType.ApheliosE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[SpecialScalingType.HotkeyQ.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[SpecialScalingType.HotkeyW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[SpecialScalingType.HotkeyE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[SpecialScalingType.HotkeyR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dormetec$fenteria$sharedandroid$variables$SpecialScalingType = map;
    }
}
