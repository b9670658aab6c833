/*
 * One instance is built per row kind, and invoke binds the item and binding for that kind. The
 * casts must match the kind, or invoke throws ClassCastException. Selection lives in
 * adapter.selectedKeys. A tap flips its key there and calls rebuildItems, and the adapter then
 * decides whether a row or a card shows. The header's chips send an unpicked tag to
 * adapter.onBuildSaved.
 */
package aram

import android.view.View
import app.aram.ChampionBuildItem
import app.aram.FilteredBuildItem
import app.aram.QueryHeaderItem
import app.aram.SimpleAramItem
import app.champions.ChampionInfo2
import app.tags.ChampionTags
import app.ui.binding.ChampionCardBinding2
import app.ui.binding.ChampionListItemBinding
import app.ui.binding.ScrollChipGroupBinding
import app.ui3.UiUtils
import com.dormetec.fenteria.aram_builds.AramBuildsAdapter
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.dormetec.fenteria.view.SquareImageView
import com.google.android.material.chip.Chip
import services.AppServices

/**
 * Binds the ARAM builds rows; [kind]: 0 the chips header, 1 a champion's build row, 2 a row that
 * matched a query, 3 a selected row's build card. A tap on a row selects it (shown as its card), a
 * tap on the card deselects it.
 */
class AramAdapterCallback(private val adapter: AramBuildsAdapter, private val kind: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(item: Any?, binding: Any?, holder: Any?): Any? {
        when (kind) {
            0 -> {
                item as QueryHeaderItem
                binding as ScrollChipGroupBinding
                val group = binding.chipGroup
                // The chips are cleared first so that rebinding a recycled header does not add
                // them a second time.
                group.removeAllViews()
                // the picked queries first (checked), then each class tag not picked yet
                for (q in item.filter.otherQueries) {
                    // Picked queries are shown checked but are not clickable, so tapping them
                    // changes nothing.
                    group.addView(Chip(group.context).apply { text = q; isCheckable = true; isChecked = true; isClickable = false })
                }
                for (tag in ChampionTags.names.filter { it !in item.filter.otherQueries }) {
                    group.addView(Chip(group.context).apply { text = tag; setOnClickListener { adapter.onBuildSaved(tag) } })
                }
            }
            1, 2 -> {
                binding as ChampionListItemBinding
                // Any item that is not a SimpleAramItem is taken to be a FilteredBuildItem; both
                // give a champion and a build.
                val (champion, build) = when (item) {
                    is SimpleAramItem -> item.championInfo to item.aramBuild
                    else -> (item as FilteredBuildItem).championInfo to item.aramBuild
                }
                bindRow(binding.iconChampion, champion, binding.textChampionName, binding.textLevel, build)
                // The pick rate is shown to one decimal in the default locale, so 12.345 becomes
                // "12.3%". A null rate leaves the label empty.
                binding.textLabel.text = build.pickRate?.let { "%.1f%%".format(it) } ?: ""
                binding.root.setOnClickListener { toggle((item as app.aram.AramItem).key) }
            }
            3 -> {
                item as ChampionBuildItem
                binding as ChampionCardBinding2
                bindRow(binding.iconChampion, item.championInfo, binding.textChampionName, binding.textLevel, item.aramBuild)
                binding.textStatus.text = item.aramBuild.pickRate?.let { "%.1f%%".format(it) } ?: ""
                binding.perksView.setPerkBuild(item.aramBuild.perks?.items)
                // The item list falls back in order: the core items first, then the first item
                // set's items, then an empty array.
                val items = item.aramBuild.items?.core ?: item.aramBuild.items?.items?.firstOrNull()?.items?.toIntArray() ?: IntArray(0)
                // Only four icons exist. getOrNull gives null past the end of the array, so with
                // two items, slots three and four are hidden.
                listOf(binding.iconItem1, binding.iconItem2, binding.iconItem3, binding.iconItem4).forEachIndexed { i, iv -> bindItem(iv, items.getOrNull(i)) }
                binding.btnShop.setOnClickListener { adapter.onBuildSelected(item) }
                binding.cardView.setOnClickListener { toggle(item.key) }
            }
        }
        // Returns Unit because the function type returns Any?.
        return Unit
    }

    private fun bindRow(icon: android.widget.ImageView, champion: ChampionInfo2, name: android.widget.TextView, rate: android.widget.TextView, build: OtherBuild.AramBuild) {
        UiUtils.loadImageDefault(icon, champion)
        name.text = champion.name
        rate.text = build.formatWinRate(name.context)
    }

    private fun bindItem(iv: SquareImageView, id: Int?) {
        val info = id?.let { AppServices.itemDatabase.getItem(it) }
        // INVISIBLE keeps the slot's space, so the other icons do not shift.
        iv.visibility = if (info == null) View.INVISIBLE else View.VISIBLE
        if (info != null) UiUtils.loadImageDefault(iv, info)
    }

    private fun toggle(key: String) {
        // remove returns false when the key is absent, so this one line adds a missing key and
        // drops a present one.
        if (!adapter.selectedKeys.remove(key)) adapter.selectedKeys.add(key)
        // The rebuild lets the new selection swap the row for its card, or the card back for its
        // row.
        adapter.rebuildItems()
    }
}
