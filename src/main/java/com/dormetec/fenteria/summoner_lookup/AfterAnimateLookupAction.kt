/*
 * Returns early if the fragment's binding is unavailable; otherwise posts the controller's
 * focusSearchView call to the content view, so focusing happens in a later pass.
 */
package com.dormetec.fenteria.summoner_lookup

class AfterAnimateLookupAction(private val fragment: SummonerProfileFragment,
                               private val summonerLookupController: SummonerLookupController) : Runnable {
    override fun run() {
        if (!fragment.isBindingAvailable()) return
        val binding = fragment.binding
        binding.contentView.post { summonerLookupController.focusSearchView() }
    }
}
