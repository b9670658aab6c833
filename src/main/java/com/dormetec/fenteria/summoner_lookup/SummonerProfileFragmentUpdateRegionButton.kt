/*
 * Shows the fragment's current region name, upper-cased, on the controller's region button.
 * Invoking the object does the same.
 */
package com.dormetec.fenteria.summoner_lookup

import java.util.Locale

internal class SummonerProfileFragmentUpdateRegionButton(private val fragment: SummonerProfileFragment, private val summonerLookupController: SummonerLookupController) : ()->Unit {

    override fun invoke()  {
        updateButtonText()
    }

    fun updateButtonText() {

        // Locale.US keeps the upper-casing the same whatever the device locale is.
        summonerLookupController.regionSelectButton.text = fragment.currentRegion.getName().toUpperCase(Locale.US)
    }

}
