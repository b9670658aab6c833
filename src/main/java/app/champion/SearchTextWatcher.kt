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
            2 -> {
                val target = target as ChampionsFragment
                if (target.animationStopped.not() && (s.isNotEmpty() || before != 0)) {
                    if (target.hasBinding()) {
                        val toolbarSearchViewController = target.toolbarSearchViewController
                        val searchViewModel = target.searchViewModel.value as ChampionsFragmentViewModel
                        val chipView = toolbarSearchViewController.chipView as NachoTextView
                        searchViewModel.searchText = chipView.text

                        // --- Begin turning typed keywords into chips ---

                        val text = chipView.text

                        try {
                            val tokenizer = chipView.chipTokenizer
                            val partitions = if (tokenizer != null) {
                                (tokenizer as RangeChipTokenizer).findTokenRanges(text)
                            } else {
                                listOf()
                            }

                            // Split into tokens separated by spaces
                            val tokens = mutableListOf<Pair<Int, Int>>()
                            // Each partition is an end-exclusive range of the text. Every space
                            // ends a token, so "free fav" over (0, 8) gives (0, 4) and (5, 8), and
                            // an empty partition gives no token.
                            partitions.forEach { partition ->
                                var tokenStart = partition.first
                                val localTokens = mutableListOf<Pair<Int, Int>>()
                                for (i in partition.first..(partition.second - 1)) {
                                    if (text[i] == ' ') {
                                        localTokens.add(Pair(tokenStart, i))
                                        tokenStart = i + 1
                                    }
                                }

                                // Text after the last space becomes a final token. A range ending
                                // in a space adds nothing here.
                                if (tokenStart < partition.second) {
                                    localTokens.add(Pair(tokenStart, partition.second))
                                }

                                tokens.addAll(localTokens)
                            }

                            for (token in tokens) {
                                val tokenStart = token.first
                                val tokenEnd = token.second

                                val tokenText = text.subSequence(
                                        tokenStart, tokenEnd).toString()
                                // Empty token.
                                if (tokenText.isEmpty()) continue

                                // We only need to replace when we encounter a space.
                                if (text.length <= tokenEnd || text[tokenEnd] != ' ') continue

                                if (text.length > tokenEnd + 1 && text[tokenEnd + 1] == '\u001f') continue

                                val tokenTextLowered = tokenText.lowercase(Locale.US)
                                val favStrings = setOf("fav", "favorite", "favorites", "favourite", "favourites")

                                if (tokenTextLowered == "free") {
                                    // The trailing space is deleted first because it lies after
                                    // tokenEnd, so tokenStart..tokenEnd still marks the word when
                                    // the chip is made.
                                    chipView.text.delete(tokenEnd, tokenEnd + 1)
                                    chipView.a(tokenStart, tokenEnd)
                                } else if (favStrings.contains(tokenTextLowered)) {
                                    chipView.text.delete(tokenEnd, tokenEnd + 1)
                                    // Every favourite spelling is rewritten to "fav", so the chip
                                    // spans three characters: "favourites " becomes a chip over
                                    // tokenStart..tokenStart + 3.
                                    chipView.text.replace(tokenStart, tokenEnd, "fav")
                                    chipView.a(tokenStart, tokenStart + 3)
                                } else if (tokenTextLowered.startsWith("role:")) {
                                    chipView.text.delete(tokenEnd, tokenEnd + 1)
                                    chipView.a(tokenStart, tokenEnd)
                                } else if (tokenTextLowered.startsWith("region:")) {
                                    chipView.text.delete(tokenEnd, tokenEnd + 1)
                                    chipView.a(tokenStart, tokenEnd)
                                } else if (tokenTextLowered.startsWith("lane:")) {
                                    chipView.text.delete(tokenEnd, tokenEnd + 1)
                                    chipView.a(tokenStart, tokenEnd)
                                } else if (tokenTextLowered.startsWith("id:")) {
                                    chipView.text.delete(tokenEnd, tokenEnd + 1)
                                    chipView.a(tokenStart, tokenEnd)
                                }
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            // Bad offsets during chip conversion are reported along with the
                            // current text rather than crashing. Tokens handled before the failure
                            // keep their edits.
                            ErrorReporter.instance().report(RuntimeException("Text: " + text, e))
                        }

                        // ---- end turning typed keywords into chips ----

                        // ---- update search as chip text changes ----

                        val chips = chipView.allChips

                        // Map chips into filters
                        val newFilters = chips.fold(mutableListOf<ChampionFilter>()) { chipFilters, chip ->
                            val typedChip = chip as c_2
                            val chipText = typedChip.Q.toString().
                                    lowercase(Locale.US)

                            // A filter already attached to the chip takes priority. Otherwise the
                            // chip text is parsed, and a chip that parses to null adds no filter.
                            val prebuiltFilter = typedChip.Z as? ChampionFilter
                            val fvl = prebuiltFilter ?: when {
                                chipText == "free" -> FilterConstants.FREE
                                chipText == "fav" -> FilterConstants.FAV
                                // The prefix is matched case-insensitively, but the suffix is
                                // taken from the chip's own text with its case kept. An unknown
                                // role gives no filter.
                                chipText.startsWith("role:") -> ChampionInfo.roleIds[typedChip.Q.subSequence("role:".length, typedChip.Q.length).toString()]?.let {
                                    RoleFilter(it)
                                }
                                // 2 is treated as no faction.
                                chipText.startsWith("region:") -> b_2.n(typedChip.Q.subSequence("region:".length, typedChip.Q.length).toString()).takeIf { it != 2 }?.let {
                                    FactionFilter(it)
                                }
                                // "adc" is an alias for bot (3) and "sup" for support (4). Any
                                // other lane name gives no filter.
                                chipText.startsWith("lane:") -> when (typedChip.Q.subSequence("lane:".length, typedChip.Q.length).toString()) {
                                    "top" -> 0
                                    "jungle" -> 1
                                    "mid" -> 2
                                    "bot" -> 3
                                    "adc" -> 3
                                    "support" -> 4
                                    "sup" -> 4
                                    else -> null
                                }?.let { LaneFilter(it) }
                                // A suffix that is not a valid Int, such as "id:abc", gives no
                                // filter.
                                chipText.startsWith("id:") -> typedChip.Q.subSequence("id:".length, typedChip.Q.length).toString().toIntOrNull()?.let { IdFilter(it) }
                                else -> null
                            }

                            if (fvl != null) chipFilters.add(fvl)

                            chipFilters
                        }

                        // Find the extra search text and filter as needed
                        val searchText = (kotlin.collections.c_2.t0(chipView.tokenValues) as Iterable<*>).joinToString("")
                        val searchTrimmed = searchText.trim()

                        val newFiltersWithTextFilter = if (searchTrimmed.isBlank()) {
                            newFilters
                        } else {
                            listOf<ChampionFilter>(StringFilter(searchTrimmed)) + newFilters
                        }

                        // The legacy list may have no adapter yet. In that case only the scroll
                        // happens.
                        if (target.useLegacyLayout) {
                            with ((target.requireBinding() as ChampionsBinding).content.championListAdapter) {
                                if (this != null) {
                                    items = newFiltersWithTextFilter
                                    updateItems()
                                }
                            }
                            // scroll back to top when search query changes.
                            ((target.requireBinding() as ChampionsBinding).content.list.recyclerView as RecyclerView).l0(0)
                        } else {
                            val adapter = target.championsAdapter
                            ThreadUtils.checkMainThread()
                            // The comparison result is not used.
                            newFiltersWithTextFilter == adapter.filters
                            adapter.filters = newFiltersWithTextFilter
                            adapter.updateItems()

                            // scroll back to top when search query changes.
                            (target.requireBinding() as ChampionsBinding).recyclerView.l0(0)
                        }
                    }
                }
            }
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
