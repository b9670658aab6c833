package app.champion

import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import reporting.ErrorReporter
import app.ui.binding.ChampionsBinding
import app.ui.binding.MatchupsBinding
import champion.FactionFilter
import champion.FilterConstants
import champion.IdFilter
import champion.LaneFilter
import champion.RoleFilter
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import com.dormetec.fenteria.champions_screen.ChampionsFragmentViewModel
import com.dormetec.fenteria.summonerlookup.CustomSearchSuggestionsAdapter
import com.hootsuite.nachos.NachoTextView
import java.util.Locale
import app.ui.binding.CompositionBinding
import champion.ChampionFilter
import champion.StringFilter
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import compat.BundleUtils.assertMainThread

/**
 * One watcher type serves several screens, and kind decides how target is cast and used. A kind
 * paired with a different target type throws ClassCastException on the first edit. Kinds 0 and 3
 * and the chip bar's kind stand in SearchTextWatcherOtherCases.kt (split out, not built yet).
 */
class SearchTextWatcher(target: Any?, kind: Int) : TextWatcher {

    @JvmField
    val target = target
    @JvmField
    val kind = kind

    override fun afterTextChanged(s: Editable) {
        // Kinds 0, 2, 3 and 5 do their work in onTextChanged, and kind 1 does its work here, so
        // each kind acts in only one callback.
        when (kind) {
            0 -> {}
            1 -> {
                val target = target as MatchupsFragment

                if (target.hasBinding()) {
                    val adapter = target.adapter
                    // The adapter matches against a default-locale lowercase copy, while the view
                    // model keeps the text as typed.
                    adapter.searchQuery = s.toString().lowercase(Locale.getDefault())
                    adapter.updateItems()

                    target.viewModel.query = s.toString()

                    // scroll back to top when search query changes.
                    (target.requireBinding() as MatchupsBinding).recycler.scrollToPosition(0)
                }
            }
            2 -> {}
            3 -> {}
            4 -> {
                (target as CustomSearchSuggestionsAdapter).setQuery(s.toString())
            }
            5 -> {}
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            1 -> {}
            // kind 2, the champion list's chip search, is ChampionsFragment.searchWatcher
            5 -> {
                val target = target as DrameDexFragment
                if (target.hasBinding() && (s.isNotEmpty() || before != 0)) {
                    target.dataSource?.let {
                        val filter = StringFilter(s.toString())
                        assertMainThread()
                        val championFilters = listOf<ChampionFilter>(filter)
                        assertMainThread()
                        // The comparison result is not used.
                        championFilters == it.filters
                        it.filters = championFilters
                        it.updateItems()
                    }

                    // scroll back to top when search query changes.
                    (target.requireBinding() as CompositionBinding).recyclerView.scrollToPosition(0)
                }
            }
        }
    }

    private fun onTextChangeInternal(start: Int, before: Int, count: Int, s: CharSequence) {

    }

    private fun onEditableChanged(s: Editable) {

    }

}
