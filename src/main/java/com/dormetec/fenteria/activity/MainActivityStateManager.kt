/*
 * Holds only a nested enum of named startup and screen states for the main activity, with no logic
 * attached.
 */
package com.dormetec.fenteria.activity

class MainActivityStateManager {

    enum class MainActivityState {
        STARTUP_NEW_INSTALL,
        SHOW_PICK_WHICH_GAME_PICKER,
        SHOW_MENU,
        STARTUP_VERSION_UPDATE,
        SHOW_UPDATE_NOTES,
        STARTUP_REGULAR,
        CHECK_PRIVACY_POLICY_NEW_INSTALL,
        CHECK_PRIVACY_POLICY,
        STATIC
    }
}
