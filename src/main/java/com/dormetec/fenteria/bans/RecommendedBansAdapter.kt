/*
 * RecyclerView adapter for the recommended-bans screen that hands count, view type, holder
 * creation and binding to an AdapterHelper. The init block registers four item kinds, each with an
 * inflater and a binder. HeaderItem and BanItem rows are bound through BanItemBinder, which holds
 * the owning fragment. CompositionData and LabelRow rows use ListItemBinder. The fragment builds
 * this adapter in onViewCreated and sets it on its RecyclerView.
 */
package com.dormetec.fenteria.bans

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterHelper
import app.bans.items.BanItem
import app.bans.items.CompositionData
import app.bans.items.HeaderItem
import app.bans.items.LabelRow
import app.bans.items.BanItemBinder
import app.infographic.DiffComparator
import app.fenteria.observers.ListItemBinder
import app.ui.binding.BanFooterItemBinding
import app.ui.binding.BanHeaderItemBinding
import app.ui.binding.GenericSpacerFooterItemBinding
import app.ui.binding.RecommendedBanItemBinding

class RecommendedBansAdapter(fragment: RecommendedBansFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ: AdapterHelper<Any>
    /**
     * Reading this before something assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var items: List<Any>

    override fun getItemCount(): Int {
        return differ.getCount()
    }

    override fun getItemViewType(position: Int): Int {
        return differ.itemAt(position).viewType
    }

    init {
        differ = AdapterHelper<Any>(DiffComparator(9), DiffComparator(18))
        // The inflater objects return Any, so each factory casts to the registered binding type; a
        // mismatch surfaces as a ClassCastException when a holder is created.
        differ.register<HeaderItem, BanHeaderItemBinding>(
            HeaderItem::class, BanHeaderItemBinding::class, { i, p, a -> BanHeaderItemInflater(i, p, a) as BanHeaderItemBinding },
            { item, binding, holder -> BanItemBinder(fragment, 0).apply3(item, binding, holder) }, null)
        // BanItem rows reuse BanItemBinder with a different second argument: 1 here versus 0 for
        // the header.
        differ.register<BanItem, RecommendedBanItemBinding>(
            BanItem::class, RecommendedBanItemBinding::class, { i, p, a -> RecommendedBanItemInflater(i, p, a) as RecommendedBanItemBinding },
            { item, binding, holder -> BanItemBinder(fragment,1).apply3(item, binding, holder) }, null)
        differ.register<CompositionData, BanFooterItemBinding>(
            CompositionData::class, BanFooterItemBinding::class, { i, p, a -> BanFooterItemInflater(i, p, a) as BanFooterItemBinding },
            { item, binding, holder -> ListItemBinder(3)(item, binding, holder) }, null)
        differ.register<LabelRow, GenericSpacerFooterItemBinding>(
            LabelRow::class, GenericSpacerFooterItemBinding::class, { i, p, a -> GenericSpacerFooterItemInflater(i, p, a) as GenericSpacerFooterItemBinding },
            { item, binding, holder -> ListItemBinder(4)(item, binding, holder) }, null);



    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        differ.bind(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return differ.createViewHolder(parent, viewType)
    }
}
