/*
 * Handles the team builder's option clicks: action 0 opens a popup menu on the options button with
 * its checks set from saved preferences, and any other action saves the team build.
 */
package com.dormetec.fenteria.tft

import android.content.ContextWrapper
import android.view.View
import popup.MenuPopup
import app.settings.AppPreferences

class TftTeamBuilderOptionsClickListener(
    @JvmField val wrapper: ContextWrapper,
    @JvmField val fragment: TftTeamBuilderFragment,
    @JvmField val action: Int
): View.OnClickListener {
    override fun onClick(view: View) = when (action) {
        0 -> {
            val preferences = AppPreferences.preferences
            val popup = MenuPopup(wrapper, fragment.binding.optionsButton)
            val inflater = popup.menuInflater
            val menu = popup.menu
            inflater.inflate(2131689524, menu)
            // The default of true shows this option checked until the user turns it off.
            menu.findItem(2131363528).isChecked =
                preferences.getBoolean("KEY_TFT_SUGGESTED_COMPS_ALLOW_TIER_5", true)
            // Check the menu item that matches the saved team size.
            val teamSizeItemId = when (preferences.getInt("tft_desired_team_size", 8)) {
                6 -> 2131362961
                7 -> 2131362962
                8 -> 2131362963
                9 -> 2131362964
                else -> -1
            }
            // Sizes outside 6 to 9 map to -1, which matches no item, so findItem returns null and
            // nothing is checked; a stored 10, for example, leaves every size item unchecked.
            menu.findItem(teamSizeItemId)?.isChecked = true
            // Menu item clicks are passed to TftTeamBuilderOptionsMenuListener together with the
            // same preferences.
            popup.itemClickListener = TftTeamBuilderOptionsMenuListener(preferences, fragment)
            popup.show()
        }
        else -> TftTeamBuilderFragment.saveTeamBuild(wrapper, fragment)
    }
}
