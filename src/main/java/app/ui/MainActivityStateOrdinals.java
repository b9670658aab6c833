/*
 * Fills its single array once, during class initialization. The nine states listed get case
 * numbers 1 to 9 in the order written, and code that switches on a MainActivityState indexes this
 * array by the state's ordinal.
 */
package app.ui;

import com.dormetec.fenteria.activity.MainActivityStateManager;

// Maps each main activity state's ordinal to the case number used when switching over it.
public abstract class MainActivityStateOrdinals {
    public static final int[] $SwitchMap$com$dormetec$fenteria$activity$MainActivityStateManager$MainActivityState;

    static {
        // Sized to the enum's constant count at runtime; any ordinal not assigned below stays 0,
        // which matches no case.
        int[] map = new int[MainActivityStateManager.MainActivityState.values().length];
        try {
            // Each assignment is guarded by NoSuchFieldError, so if a constant no longer exists at
            // runtime the table still builds and the other entries are still filled.
            map[MainActivityStateManager.MainActivityState.STARTUP_NEW_INSTALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MainActivityStateManager.MainActivityState.CHECK_PRIVACY_POLICY_NEW_INSTALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MainActivityStateManager.MainActivityState.SHOW_PICK_WHICH_GAME_PICKER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[MainActivityStateManager.MainActivityState.SHOW_MENU.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[MainActivityStateManager.MainActivityState.STATIC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[MainActivityStateManager.MainActivityState.STARTUP_REGULAR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[MainActivityStateManager.MainActivityState.CHECK_PRIVACY_POLICY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[MainActivityStateManager.MainActivityState.STARTUP_VERSION_UPDATE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[MainActivityStateManager.MainActivityState.SHOW_UPDATE_NOTES.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dormetec$fenteria$activity$MainActivityStateManager$MainActivityState = map;
    }
}
