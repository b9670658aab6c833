/*
 * Opens the region picker on the clicked view with the fragment's current region preselected. A
 * different region is stored on the fragment and saved by name under "region". The button text is
 * refreshed after every pick, even when the region is unchanged.
 */
package com.dormetec.fenteria.summoner_lookup

import android.util.Log
import android.view.View
import app.common.ui.util.RegionPicker

internal class SummonerProfileFragmentRegionSelectClickListener(private val fragment: SummonerProfileFragment, private val updateRegionSelectButton: SummonerProfileFragmentUpdateRegionButton) : View.OnClickListener {

    override fun onClick(v: View) {
        RegionPicker.showRegionPicker(v, fragment.currentRegion) { newRegion ->
            if (fragment.currentRegion != newRegion) {
                fragment.currentRegion = newRegion

                Log.d(SummonerProfileFragment.TAG, "Region switched to: ${fragment.currentRegion}")
                // apply() commits the edit asynchronously, so the fragment field is current before
                // the preference is.
                fragment.preferences.edit().putString("region", fragment.currentRegion.name).apply()
            }
            updateRegionSelectButton.updateButtonText()

        }
    }
}
