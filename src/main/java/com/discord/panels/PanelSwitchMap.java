/*
 * Holds a table from each OverlappingPanelsLayout.Panel ordinal to a case number: START is 1, END
 * is 2, CENTER is 3, and any other panel is 0.
 */
package com.discord.panels;

public abstract class PanelSwitchMap {
    public static final int[] $SwitchMap$com$discord$panels$OverlappingPanelsLayout$Panel;

    static {
        // maps each panel's ordinal to its switch case label
        int[] map = new int[OverlappingPanelsLayout.Panel.values().length];
        // Each entry has its own catch, so a constant missing at run time leaves only its own slot
        // at 0.
        try {
            map[OverlappingPanelsLayout.Panel.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlappingPanelsLayout.Panel.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[OverlappingPanelsLayout.Panel.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$discord$panels$OverlappingPanelsLayout$Panel = map;
    }
}
