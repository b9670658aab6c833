/*
 * Routes a Result2<String> to one of two fragments chosen by kind. Kind 0 hands the result to
 * EsportsTabbedStandingsFragment.onApiKeyResult, and any other value applies it as a filter on
 * EsportsMatchesFragment.
 */
package com.dormetec.fenteria.esports

import androidx.lifecycle.Observer
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.esports.matches.EsportsMatchesFragment
import app.ui3.Result2
import app.ui3.ValueResult

/**
 * The fragment must be the type that kind expects, because onChanged casts it without checking.
 */
class EsportsFilterObserver(val fragment: BaseBindingFragment2, val flag: Boolean, val kind: Int) : Observer<Result2<String>> {
    override fun onChanged(result: Result2<String>) {
        when (kind) {
            0 -> EsportsTabbedStandingsFragment.onApiKeyResult(fragment as EsportsTabbedStandingsFragment, flag, result)
            else -> observe(fragment as EsportsMatchesFragment, flag, result)
        }
    }

    private fun observe(fragment: EsportsMatchesFragment, flag: Boolean, result: Result2<String>) {
        // Only a ValueResult sets the filter; other results leave it unchanged.
        if (result is ValueResult) {
            val tournamentPrefixes = result.value
            fragment.viewModel.setFilter(tournamentPrefixes, flag)
        }
    }
}
