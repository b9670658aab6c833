package app.champion

import android.support.v4.media.session.b_2
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import T6.c_2
import app.chip.ChipSearchBar
import app.champions.ChampionInfo
import reporting.ErrorReporter
import app.tokenizer.RangeChipTokenizer
import app.ui.binding.ChampionsBinding
import app.ui.binding.CompositionBinding
import app.ui.binding.MatchupsBinding
import app.ui.binding.RecyclerLoadingFooterBinding
import app.util.ThreadUtils
import app.champion2.FilterState
import champion.ChampionFilter
import champion.FactionFilter
import champion.FilterConstants
import champion.IdFilter
import champion.LaneFilter
import champion.RoleFilter
import champion.StringFilter
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import com.dormetec.fenteria.champions_screen.ChampionsFragmentViewModel
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.skins.SkinsFragment
import com.dormetec.fenteria.summonerlookup.CustomSearchSuggestionsAdapter
import com.hootsuite.nachos.NachoTextView
import java.util.Locale

/**
 * One watcher type serves several screens, and kind decides how target is cast and used. A kind
 * paired with a different target type throws ClassCastException on the first edit.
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
                    adapter.searchString = s.toString().lowercase(Locale.getDefault())
                    adapter.updateItems()

                    (target.viewModel.value as FilterState).searchText = s.toString()

                    // scroll back to top when search query changes.
                    (target.requireBinding() as MatchupsBinding).recyclerView.i0(0)
                }
            }
            2 -> {}
            3 -> {}
            4 -> {
                (target as CustomSearchSuggestionsAdapter).setQuery(s.toString())
            }
            5 -> {}
            else -> {
                // Any kind other than 0 to 5 lands here. INVISIBLE hides the anchor but keeps its
                // layout space.
                if (s.toString().length > 0) {
                    ((target as ChipSearchBar).anchorView as View).visibility = View.VISIBLE
                } else {
                    ((target as ChipSearchBar).anchorView as View).visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val target = target as SkinsFragment
                if (!target.animationStopped) {
                    // This skips only a change that leaves the text empty and removed nothing, so
                    // clearing the field still resets the filter.
                    if (target.hasBinding() && (s.isNotEmpty() || before != 0)) {
                        val adapter = target.adapter
                        val filter = StringFilter(s.toString())
                        // The adapter's filters are replaced and re-read on the main thread only.
                        ThreadUtils.checkMainThread()
                        val championFilters = listOf<ChampionFilter>(filter)
                        ThreadUtils.checkMainThread()
                        // The comparison result is not used.
                        championFilters == adapter.filters
                        adapter.filters = championFilters
                        adapter.updateItems()

                        // scroll back to top when search query changes.
                        (target.requireBinding() as RecyclerLoadingFooterBinding).recyclerView.l0(0)
                    }
                }
            }
            1 -> {}
            // kind 2, the champion list's chip search, is ChampionsFragment.searchWatcher
            3 -> with(target as SearchView) {
                E0 = T.text
                val isEmpty = TextUtils.isEmpty(E0)

                y(!isEmpty)

                var buttonVisibility = View.GONE
                // The two views swap: when this holds, b0 is hidden and d0 shown, and in every
                // other case d0 is hidden.
                if (C0 && !v0 && isEmpty) {
                    b0.visibility = View.GONE
                    buttonVisibility = View.VISIBLE
                }
                d0.visibility = buttonVisibility

                u()
                x()

                // Notify the query listener only when the text really changed.
                if (r0 != null && !TextUtils.equals(s, D0)) {
                    r0.l(s.toString())
                }

                // The last text is stored so that the next call can tell a real change from a
                // repeated one.
                D0 = s.toString()
            }
            5 -> {
                val target = target as DrameDexFragment
                if (target.hasBinding() && (s.isNotEmpty() || before != 0)) {
                    target.dataSource?.let {
                        val filter = StringFilter(s.toString())
                        ThreadUtils.checkMainThread()
                        val championFilters = listOf<ChampionFilter>(filter)
                        ThreadUtils.checkMainThread()
                        // The comparison result is not used.
                        championFilters == it.filters
                        it.filters = championFilters
                        it.updateItems()
                    }

                    // scroll back to top when search query changes.
                    (target.requireBinding() as CompositionBinding).recyclerView.i0(0)
                }
            }
        }
    }

    private fun onTextChangeInternal(start: Int, before: Int, count: Int, s: CharSequence) {

    }

    private fun onEditableChanged(s: Editable) {

    }

}
