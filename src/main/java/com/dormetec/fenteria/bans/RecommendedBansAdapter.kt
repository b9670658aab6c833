package com.dormetec.fenteria.bans

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterHelper
import app.bans.items.BanItem
import app.bans.items.CompositionData
import app.bans.items.HeaderItem
import app.bans.items.LabelRow
import app.bans.items.RecommendedBansCallback
import app.infographic.DiffComparator
import app.fenteria.observers.ListItemBinder
import app.ui.binding.BanFooterItemBinding
import app.ui.binding.BanHeaderItemBinding
import app.ui.binding.GenericSpacerFooterItemBinding
import app.ui.binding.RecommendedBanItemBinding

/**
 * Recommended ban list made of header, ban, composition footer and label rows. Both
 * RecommendedBansCallback instances hold the fragment.
 */
class RecommendedBansAdapter(fragment: RecommendedBansFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegate: AdapterHelper
    /**
     * items is lateinit, so reading it before assignment throws. The row count comes from
     * delegate, not from items.
     */
    lateinit var items: List<Any>

    override fun getItemCount(): Int {
        return delegate.count()
    }

    override fun getItemViewType(position: Int): Int {
        return delegate.itemAt(position).viewType
    }

    init {
        // delegate must be set before any register call below.
        delegate = AdapterHelper(DiffComparator(9), DiffComparator(18))
        // Headers and ban rows bind through RecommendedBansCallback with the fragment. The other
        // two row types use ListItemBinder.
        delegate.register<HeaderItem, BanHeaderItemBinding>(
            HeaderItem::class, BanHeaderItemBinding::class, BanHeaderItemInflater,
            RecommendedBansCallback(fragment, 0), null)
        delegate.register<BanItem, RecommendedBanItemBinding>(
            BanItem::class, RecommendedBanItemBinding::class, RecommendedBanItemInflater,
            RecommendedBansCallback(fragment,1), null)
        delegate.register<CompositionData, BanFooterItemBinding>(
            CompositionData::class, BanFooterItemBinding::class, BanFooterItemInflater,
            ListItemBinder(3), null)
        // LabelRow items are shown with the generic spacer footer binding.
        delegate.register<LabelRow, GenericSpacerFooterItemBinding>(
            LabelRow::class, GenericSpacerFooterItemBinding::class, GenericSpacerFooterItemInflater,
            ListItemBinder(4), null);



    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegate.bind(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegate.create(parent, viewType)
    }
}
