/*
 * Builds two int tables at class load, one per enum, that map each listed constant's ordinal to a
 * case number counting up from 1. A switch therefore gets fixed case numbers however the ordinals
 * fall. Slots for constants not listed stay 0.
 */
package com.dormetec.fenteria.mainactivity;

import com.dormetec.fenteria.activity.MainActivityStateManager$MainActivityState;

// Ordinal lookup tables used by switches over these enums.
public abstract class MainActivityEnumSwitchMaps {
    /**
     * Indexed by MainActivityState ordinal; holds 1 to 9 for the nine listed states, in the order
     * they are set below.
     */
    public static final int[] $SwitchMap$com$dormetec$fenteria$activity$MainActivityStateManager$MainActivityState;
    /**
     * Indexed by DestinationScreen ordinal; holds 1 to 3 for the three listed screens.
     */
    public static final int[] $SwitchMap$com$dormetec$fenteria$mainactivity$MainActivity$DestinationScreen;

    static {
        // Sized by values().length, so every ordinal of the enum as loaded is a valid index. Any
        // constant not set below keeps 0, which matches no case.
        int[] stateMap = new int[MainActivityStateManager$MainActivityState.values().length];
        // Catching NoSuchFieldError means a constant missing from the enum at run time leaves its
        // slot at 0 instead of failing class initialization, and the rest of the table is still
        // filled.
        try {
            stateMap[MainActivityStateManager$MainActivityState.STARTUP_NEW_INSTALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[MainActivityStateManager$MainActivityState.STARTUP_VERSION_UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[MainActivityStateManager$MainActivityState.STARTUP_REGULAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[MainActivityStateManager$MainActivityState.SHOW_PICK_WHICH_GAME_PICKER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[MainActivityStateManager$MainActivityState.CHECK_PRIVACY_POLICY_NEW_INSTALL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[MainActivityStateManager$MainActivityState.CHECK_PRIVACY_POLICY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Example: whatever ordinal SHOW_MENU has, stateMap holds 7 at that index, and a
            // switch handles it as case 7.
            stateMap[MainActivityStateManager$MainActivityState.SHOW_MENU.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[MainActivityStateManager$MainActivityState.SHOW_UPDATE_NOTES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[MainActivityStateManager$MainActivityState.STATIC.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dormetec$fenteria$activity$MainActivityStateManager$MainActivityState = stateMap;
        // Filled the same way as stateMap, with each screen wrapped in its own try.
        int[] screenMap = new int[MainActivity.DestinationScreen.values().length];
        try {
            screenMap[MainActivity.DestinationScreen.CHAMPION_SKINS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            screenMap[MainActivity.DestinationScreen.PREFERENCES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            // CUSTOM_DESTINATION maps to 3; any DestinationScreen ordinal not set here reads 0.
            screenMap[MainActivity.DestinationScreen.CUSTOM_DESTINATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dormetec$fenteria$mainactivity$MainActivity$DestinationScreen = screenMap;
    }
}
