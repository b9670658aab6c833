/*
 * Binds one expanded calculator row when kind is 3 and hands every other kind to separate
 * routines. For kind 3, the caller passes the row item as dest, the view binding as source and the
 * view holder as overlay. The constructor's target carries the BuildCalculator and extra carries
 * the ChampionInfoAdapter host. The row fills seven item slots, a trinket dropdown, a rank
 * dropdown, a spell description and one editable field per shown stat token. The stepper, download
 * task and per-stat action tasks it creates are gathered in a list that becomes the root view's
 * tag.
 */
package app.champion.ui

import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import actions.ClickDispatcher
import actions.ItemImageSetup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callbacks.ClickAction
import callbacks.ImageRequestSetup
import app.ui3.ActionClickListener
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.buildTypeIconRes
import com.dormetec.fenteria.champion_builds.fragments.GuidesAdapter
import com.dormetec.fenteria.champion_builds.fragments.GuidesFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupItem
import com.dormetec.fenteria.champion_builds.fragments.MatchupsAdapter
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsAdapter
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoAdapter
import com.dormetec.fenteria.matchups.Matchup
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.view.ReactiveImageView
import com.dormetec.fenteria.view.SquareImageView
import com.google.android.material.textfield.TextInputLayout
import common.ItemClickListener
import common.dpToPx
import app.ui.binding.BuildRowBinding
import databinding.CalculatorRowBinding
import app.ui.binding.GuideDigestItemBinding
import app.ui.binding.MatchupRowBinding
import databinding.StatRowBinding
import dropdowns.DropdownSelectionListener
import imageloading.loadLoadable
import imageutils.loadImage
import app.settings.ViewClickListener
import app.build.BuildCalculator
import app.build.ChampionRef
import reporting.ErrorReporter
import app.champion.ChampionActionTask
import app.encyclopedia.ui.CalculationItemExpanded
import spellcalc.RankSelectionListener
import spellcalc.SpellLinkMovementMethod
import app.encyclopedia.ui.StatValueTextWatcher
import stats.ItemIds
import steppers.IntStepper
import download.MediaDownloadTask
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.math.min

/**
 * The cases of app.champion.ui.ItemBinder that are not the champion page's rows,
 * split out so that its kinds 0-2 (guide, matchup and my-build rows) compile: kind 3 binds the
 * calculator row of another version of the encyclopedia's champion page (app.encyclopedia.ui.ItemBinder
 * is the built one), and 4 and the rest are kotlinx.coroutines internals under invented names.
 */
class ItemBinderOtherCases(
        private val target: Any?,
        private val kind: Int,
        private val extra: Any?,
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Each case casts its three arguments and the constructor's target and extra to fixed types,
     * so a kind paired with the wrong arguments fails with a ClassCastException at the first cast.
     */
    override operator fun invoke(dest: Any?, source: Any?, overlay: Any?): Unit {
        when (kind) {
            3 -> {
                val item = dest as CalculationItemExpanded
                val binding = source as CalculatorRowBinding
                val holder = overlay as RecyclerView.ViewHolder
                // Slot k shows recommended item k, so a build with more than seven recommended
                // items shows only its first seven.
                val slots = arrayListOf<SquareImageView>(
                    binding.item1, binding.item2, binding.item3,
                    binding.item4, binding.item5, binding.item6, binding.item7,
                )
                // Holds the helper objects made during this bind; assigning it to the root's tag
                // at the end replaces the list from any earlier bind of the same view.
                val registry = ArrayList<Any>()
                val calculator = target as BuildCalculator
                val items = calculator.recommendedItems
                // For example, 4 recommended items give a count of 4: slots 0 to 3 get items, and
                // the second loop blanks slots 4 to 6.
                val count = min(items.size, slots.size)
                val host = extra as ChampionInfoAdapter
                for (k in 0 until count) {
                    val itemId = items[k].item.id
                    // An id of 0 gets the same empty picture and unclickable state as a slot past
                    // the end of the list.
                    if (itemId == 0) {
                        slots[k].loadImage(R.drawable.empty_item)
                        slots[k].isClickable = false
                    } else {
                        val info = host.variantSelector.getItem(itemId)

                        slots[k].loadLoadable(info, ItemImageSetup(2))

                        slots[k].setOnClickListener(ItemClickListener(host, itemId, 4))
                    }
                }

                // Blanks the leftover slots and turns off their clicks, so a recycled row does not
                // keep a picture or click listener from an earlier bind that had more items.
                for (k in count until slots.size) {
                    slots[k].loadImage(R.drawable.empty_item)
                    slots[k].isClickable = false
                }

                val ti_spTrinket = binding.trinketInput.editText as AutoCompleteTextView
                ti_spTrinket.setOnItemClickListener(DropdownSelectionListener(ti_spTrinket, calculator, host, 1))
                // trinketRank counts from 1 while the dropdown index counts from 0, so rank 3
                // selects entry 2. Only the low side is clamped: rank 0 or below selects entry 0.
                var index = calculator.trinketRank - 1
                if (index < 0) index = 0
                // Passing false keeps AutoCompleteTextView from filtering and opening its dropdown
                // for the preset text.
                ti_spTrinket.setText(ti_spTrinket.adapter.getItem(index).toString(), false)
                registry.add(IntStepper(ti_spTrinket, index, host, calculator, 1))

                val ti_tier = binding.rankInput.editText as AutoCompleteTextView

                val itemTier = item.matchingSpTrinket
                // Entries run from 0 to maxRank inclusive, so each entry's value equals its index;
                // a maxRank of 5 gives six entries, 0 to 5.
                val tiers = (0..itemTier.maxRank()).toList()
                val adapter = ArrayAdapter(ti_tier.context, R.layout.dropdown_text_view, tiers)
                ti_tier.setAdapter(adapter)
                ti_tier.setOnItemClickListener(RankSelectionListener(adapter, calculator, item, host))
                // The stored rank is clamped only from above, to the last entry; with six entries,
                // a stored rank of 7 shows as 5.
                var tierIndex = calculator.getRank(itemTier.slot())
                if (tierIndex > adapter.count - 1) {
                    tierIndex = adapter.count - 1
                }
                ti_tier.setText(adapter.getItem(tierIndex).toString(), false)
                registry.add(MediaDownloadTask(host, ti_tier, adapter, calculator, item))

                // The summary is built once from the current calculator state and serves both as
                // the shown text and as input to the movement method.
                val summary = itemTier.describe(host.context, calculator)
                val t_spellPreview = binding.descriptionText
                t_spellPreview.text = summary.text
                t_spellPreview.setMovementMethod(SpellLinkMovementMethod(t_spellPreview, summary, host, itemTier))
                binding.infoButton.setOnClickListener(ClickDispatcher(host, 7, item))

                // statOverrides maps a token id to a replacement. Below, a token with an entry
                // there is swapped for a ChampionRef built from that entry, and other tokens pass
                // through unchanged.
                val abilityStats = host.statOverrides

                // Hide excluded stats and swap in overridden stat ids
                val buffedStats = itemTier
                    .statTokens()
                    .toList()
                    .filter {
                        // With includeUnactives, the extended exclusion set applies and id 49 is
                        // dropped as well; otherwise only the default exclusion set applies.
                        if (item.includeUnactives) !ItemIds.excludedExtended.contains(it.id) && it.id != 49
                        else !ItemIds.excludedDefault.contains(it.id)
                    }
                    .map { token ->
                        abilityStats[token.id]?.let { ChampionRef(it) } ?: token
                    }
                val abilityLayout = binding.statsContainer
                // Removing the previous bind's rows first keeps the container at exactly one row
                // per kept token.
                abilityLayout.removeAllViews()
                for (token in buffedStats) {
                    val rowRoot = host.inflater.inflate(R.layout.layout_item_stat, abilityLayout, false)
                    abilityLayout.addView(rowRoot)

                    // The row is bound by hand from the inflated layout; a layout missing either
                    // view fails with a NullPointerException naming the missing id.
                    val textInputLayout = ViewBindings.findChildViewById<TextInputLayout>(rowRoot, R.id.til_item) ?: throw NullPointerException("Missing required view with ID: ".plus(rowRoot.resources.getResourceName(R.id.til_item)))
                    val labelView = ViewBindings.findChildViewById<TextView>(rowRoot, R.id.t_stat) ?: throw NullPointerException("Missing required view with ID: ".plus(rowRoot.resources.getResourceName(R.id.t_stat)))
                    val rowBinding = StatRowBinding(rowRoot as LinearLayout, textInputLayout, labelView)

                    // Capitalises only the first character, using Locale.ROOT. The emptiness check
                    // matters because statName[0] would throw on an empty name.
                    var statName = ItemIds.getStatName(host.context, token.id)
                    if (statName.isNotEmpty()) {
                        statName = statName[0].toString().uppercase(Locale.ROOT) + statName.substring(1)
                    }
                    labelView.text = statName
                    // The field starts with the host's current value for the token's id. The
                    // watcher is added after setText, so it does not receive that initial text.
                    textInputLayout.editText?.setText(host.statValues.getStat(token.id).toString())
                    textInputLayout.editText?.addTextChangedListener(StatValueTextWatcher(host, token))
                    registry.add(ChampionActionTask(rowBinding, host, token, 5))
                }

                // The reset listener receives the tier, the full recommended list (not only the
                // seven shown items) and the holder.
                binding.resetButton.setOnClickListener(ActionClickListener(host, itemTier, items, holder, 1))
                binding.root.tag = registry
            }

            4 -> {
                // In this case dest and source are not read; overlay supplies the coroutine
                // context.
                val context = overlay as CoroutineContext
                @Suppress("UNCHECKED_CAST")
                l9.a_2.a(target as (Any?) -> Unit, extra, context)
            }
            else -> {
                // Every kind other than 3 and 4 uses this branch. It sets the target's reference
                // held through updater h to null, then calls f(null) on the target. The extra is
                // only cast, so a wrong type throws, and its value is never used.
                val updater = kotlinx.coroutines.sync.a_2.h
                extra as p9.b_2
                val mutex = target as kotlinx.coroutines.sync.a_2
                updater.set(mutex, null)
                mutex.f(null)
            }
        }
    }
}
