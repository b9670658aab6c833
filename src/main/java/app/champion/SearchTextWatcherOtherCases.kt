package app.champion

import android.support.v4.media.session.b_2
import T6.c_2
import app.chip.ChipSearchBar
import app.tokenizer.RangeChipTokenizer
import app.champions.ChampionInfo
import app.util.ThreadUtils
import app.champion2.FilterState
import com.dormetec.fenteria.skins.SkinsFragment
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.SearchView
import app.ui.binding.RecyclerLoadingFooterBinding
import champion.ChampionFilter
import champion.StringFilter

// The cases of SearchTextWatcher whose screens or classes are not built, split out unchanged so
// that the matchups search (kind 1), the suggestions (kind 4) and the composition's champion filter
// (5) compile: the skins list's filter (0, SkinsFragment of another version), a SearchView's own
// text watcher (3, appcompat internals under invented names) and the chip search bar's anchor (the else branch of afterTextChanged, app.chip.ChipSearchBar: in no file).
            else -> {
                // Any kind other than 0 to 5 lands here. INVISIBLE hides the anchor but keeps its
                // layout space.
                if (s.toString().length > 0) {
                    ((target as ChipSearchBar).anchorView as View).visibility = View.VISIBLE
                } else {
                    ((target as ChipSearchBar).anchorView as View).visibility = View.INVISIBLE
                }
            }
// ---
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
// ---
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
