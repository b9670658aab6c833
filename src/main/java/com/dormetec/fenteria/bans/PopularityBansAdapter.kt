/*
 * RecyclerView adapter for champion ban statistics that hands counting, view types, holder
 * creation and binding to an AdapterHelper. The init block registers two item kinds with the
 * helper. ChampionStatsItem rows use BanItemBinding and are bound through BanListCallback.
 * SpacerItem rows use GenericSpacerFooterItemBinding. Registration happens in init, so it is
 * complete before RecyclerView asks for counts or holders.
 */
package com.dormetec.fenteria.bans

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterHelper
import app.bans.items.BanListCallback
import app.bans.items.BansPopularityAction
import app.bans.items.ChampionStatsItem
import app.bans.items.SpacerItem
import app.champions.ChampionRepository
import app.infographic.DiffComparator
import app.fenteria.observers.ListItemBinder
import app.ui.binding.BanItemBinding
import app.ui.binding.GenericSpacerFooterItemBinding
import java.text.NumberFormat

class PopularityBansAdapter(championLibrary: ChampionRepository, action: BansPopularityAction) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ: AdapterHelper<Any>
    /**
     * Percent formatter capped at two fraction digits in init, so 0.5678 renders as 56.78% in an
     * English locale.
     */
    val percentFormat: NumberFormat = NumberFormat.getPercentInstance()
    override fun getItemCount(): Int {
        return differ.getCount()
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is read from the helper's entry at that position, so every item must be of
        // a kind registered in init.
        return differ.itemAt(position).viewType
    }

    init {
        percentFormat.maximumFractionDigits = 2
        differ = AdapterHelper<Any>(DiffComparator(8), DiffComparator(18))
        differ.register<ChampionStatsItem, BanItemBinding>(
            ChampionStatsItem::class, BanItemBinding::class, { i, p, a -> BanItemBinding.inflate(i, p, a) },
            BanListCallback(championLibrary, this, action, 0),
            null);
        differ.register<SpacerItem, GenericSpacerFooterItemBinding>(
            SpacerItem::class,
            GenericSpacerFooterItemBinding::class,
            { i, p, a -> GenericSpacerFooterItemBinding.inflate(i, p, a) },
            { item, binding, holder -> ListItemBinder(2)(item, binding, holder) }, null);


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        differ.bind(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return differ.createViewHolder(parent, viewType)
    }
}
