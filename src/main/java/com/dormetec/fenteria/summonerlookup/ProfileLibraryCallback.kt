/*
 * No-argument callback whose caseIndex picks one fragment step. Case 1 hands a case-0 callback to
 * the challenge library loader, which loads the initial summoner when that callback is invoked.
 * Other values choose view state 2 when summoner info exists, else 1.
 */
package com.dormetec.fenteria.summonerlookup

class ProfileLibraryCallback(private val fragment: SummonerProfileFragment, private val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                fragment.loadInitialSummoner()
            }
            1 -> {
                fragment.libraryManager.loadChallengeLibraryIfNeeded(ProfileLibraryCallback(fragment, 0))
            }
            2 -> {
                fragment.stopLookupController()
            }
            else -> {
                if (fragment.viewModel.summonerInfo != null) {
                    fragment.switchViewState(2)
                } else {
                    fragment.switchViewState(1)
                }
            }
        }
    }


}
