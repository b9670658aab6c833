/*
 * Binds one row of the counters list, choosing the row kind by the viewType fixed at construction:
 * 0 fills a header, and any other value fills a matchup row. The header gets a title, a spinner
 * over state.counters wired to a CountersSpinnerListener, and a button click dispatcher. A matchup
 * row first makes sure state.cachedCount holds the widest difference label across all matchup
 * items. It then fills the icon, name, games, win rate and a colored difference from state.scale.
 * Shared values come from the CountersAdapter, and strings and number formats come from the
 * CountersFragment.
 */
package app.champion.ui

import android.view.View
import android.widget.ArrayAdapter
import app.callbacks.ClickDispatcher
import app.callbacks.ActionFunction
import app.ui3.UiUtils
import com.dormetec.fenteria.R
import app.functions.ThreeArgFunction
import app.ui.binding.CountersItemBinding
import app.ui.binding.CountersHeaderBinding
import app.util3.MathUtils
import com.dormetec.fenteria.champion_builds.fragments.CountersAdapter
import com.dormetec.fenteria.champion_builds.fragments.CountersFragment

class CountersItemBinder(
    private val state: CountersAdapter,
    private val fragment: CountersFragment,
    private val viewType: Int,
) : ThreeArgFunction {

    /**
     * p1 is the list item and p2 its binding, while p3 is not read. The casts throw
     * ClassCastException if viewType does not match the item and binding types. The method always
     * returns Unit.
     */
    override fun apply3(p1: Any?, p2: Any?, p3: Any?): Any {
        when (viewType) {
            0 -> {
                val item = p1 as HeaderItem
                val binding = p2 as CountersHeaderBinding

                val tv = binding.title
                tv.text = item.title

                // A new adapter and listener are created on every header bind. The closed spinner
                // uses the platform dropdown layout, and the open list uses
                // counters_spinner_dropdown_item.
                val adapter = ArrayAdapter(
                    state.context,
                    android.R.layout.simple_spinner_dropdown_item,
                    state.counters
                )
                adapter.setDropDownViewResource(R.layout.counters_spinner_dropdown_item)
                val spinner = binding.spinner
                spinner.adapter = adapter
                val selectedId = state.cggSetting
                // -1 when no counter matches the current setting
                spinner.setSelection(state.counters.indexOfFirst { it.id == selectedId })
                spinner.onItemSelectedListener = CountersSpinnerListener(fragment, state)
                binding.headerButton.setOnClickListener(ClickDispatcher(fragment, 13, state))
            }

            else -> {
                val item = p1 as MatchupItem
                val binding = p2 as CountersItemBinding
                // The measuring pass runs only while cachedCount is 0. It formats every matchup's
                // difference into this row's diffText, measures it, and keeps the widest width. If
                // there are no matchup items or every width is 0, cachedCount stays 0 and the pass
                // repeats on the next bind.
                fun determineNameWidth() {
                    if (state.cachedCount == 0) {
                        // UNSPECIFIED specs with size 0 let the TextView report its natural,
                        // unconstrained text width.
                        val wSpec = View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                        val hSpec = View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                        for (item in state.adapterHelper.items) {
                            if (item is MatchupItem) {
                                val wr = item.matchupInfo.winRate
                                val wrDiff = (wr - state.scale).toFloat()

                                val text =
                                    if (wrDiff > 0) "▲" else if (wrDiff < 0) "▼" else "-"
                                binding.diffText.text =
                                    text + " " + state.fragment.percentFormat.format(wrDiff)

                                binding.diffText.measure(wSpec, hSpec)
                                val count = state.cachedCount
                                state.cachedCount =
                                    if (binding.diffText.measuredWidth > count) binding.diffText.measuredWidth else count
                            }
                        }
                    }
                }

                determineNameWidth()

                val matchupInfo = item.matchupInfo
                val championInfo =
                    fragment.dataStore.getChampionByKey(matchupInfo.key)

                val nameText = binding.nameText
                val iv = binding.icon
                // An unknown key falls back to showing the raw key with no icon. Clearing the
                // drawable stops a recycled row from keeping an earlier champion's image.
                if (championInfo == null) {
                    iv.setImageDrawable(null)
                    nameText.text = matchupInfo.key
                } else {
                    nameText.text = championInfo.name
                    UiUtils.loadImage(iv, championInfo, ActionFunction(15))
                }
                binding.gamesText.text =
                    fragment.getString(R.string.build_games, matchupInfo.games)

                val wr = matchupInfo.winRate
                val wrTxt = fragment.percentFormat.format(wr)
                binding.winRateText.text =
                    fragment.getString(R.string.build_win_percent, wrTxt)

                val wrDiff = (wr - state.scale).toFloat()
                val text = if (wrDiff > 0) "▲" else if (wrDiff < 0) "▼" else "-"
                // This replaces whatever the measuring pass left in diffText. For example, winRate
                // 0.53 with scale 0.5 gives wrDiff 0.03 and an up arrow, while equal values give
                // "-".
                binding.diffText.text = text + " " + fragment.percentFormat.format(wrDiff)

                with(state.lolHelper) {
                    val desiredPoint = colorHalf
                    val color = evaluator as android.animation.ArgbEvaluator
                    // ArgbEvaluator blends from colorHalf toward colorZero for a negative
                    // difference and toward colorOne otherwise. The fraction is the difference
                    // times 100 passed through MathUtils.clamp with 1f, so wrDiff -0.004 gives
                    // 0.4.
                    val color2 = if (wrDiff < 0) {
                        val factor = MathUtils.clamp(-1 * wrDiff * 100, 1f)
                        color.evaluate(factor, desiredPoint, colorZero)
                    } else {
                        val factor = MathUtils.clamp(wrDiff * 100, 1f)
                        color.evaluate(factor, desiredPoint, colorOne)
                    }
                    binding.diffText.setTextColor(color2 as Int)
                    binding.winRateText.setTextColor(blend(wr.toFloat()))
                }

                // This stores the champion on the row's root view, and the value is null when the
                // key was not found.
                binding.root.tag = championInfo
            }
        }
        return Unit
    }
}
