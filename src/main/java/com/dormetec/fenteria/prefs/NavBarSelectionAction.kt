/*
 * Handles a choice made in the multiple-choice settings dialog. It writes the chosen destination
 * id into the matching navigation bar slot of the parent settings screen, then refreshes the bar.
 */
package com.dormetec.fenteria.prefs

import settings.SettingChange

private class NavBarSelectionAction(
    val fragment: MultipleChoiceDialogFragment,
    val item: RadioGroupSettingItem
) : (SettingChange) -> Unit {
    override fun invoke(it: SettingChange) {
        // Both casts throw ClassCastException if the dialog is shown under any other parent
        // fragment, and it.value must be an Int.
        val callback = fragment.parentFragment as SettingValueUpdateCallback
        // The settings callback is the nav bar settings screen; store the chosen destination in its slot
        val navBarFragment = callback as SettingsNavBarFragment
        // The item id selects slot 0 to 4; an id that matches none of them leaves the model
        // unchanged.
        when (item.id) {
            navBarFragment.navDestinations.slot0.id -> navBarFragment.navBarModel.setDestination(
                slotNum = 0,
                destinationId = it.value as Int
            )
            navBarFragment.navDestinations.slot1.id -> navBarFragment.navBarModel.setDestination(
                slotNum = 1,
                destinationId = it.value as Int
            )
            navBarFragment.navDestinations.slot2.id -> navBarFragment.navBarModel.setDestination(
                slotNum = 2,
                destinationId = it.value as Int
            )
            navBarFragment.navDestinations.slot3.id -> navBarFragment.navBarModel.setDestination(
                slotNum = 3,
                destinationId = it.value as Int
            )
            navBarFragment.navDestinations.slot4.id -> navBarFragment.navBarModel.setDestination(
                slotNum = 4,
                destinationId = it.value as Int
            )
        }

        // Runs after every choice, even when no slot matched.
        navBarFragment.updateNavBar()
    }
}
