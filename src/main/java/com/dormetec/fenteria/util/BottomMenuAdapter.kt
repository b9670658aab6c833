package com.dormetec.fenteria.util

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binders.ItemBinder
import callbacks.AdapterBinder
import callbacks.ItemMatcher
import com.dormetec.fenteria.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.ButtonBinding
import app.ui.binding.DividerBinding
import databinding.InformativeBinding
import databinding.TitleBinding
import factories.HolderFactory
import menu.ButtonInfo
import menu.DividerInfo
import menu.Informative
import menu.TitleInfo
import colors.ColorUtils
import adapters.AdapterHelper
import theme.resolveThemeColor

/**
 * Menu adapter whose counts, view types, holder creation and binding all go through adapterHelper;
 * an item kind must be registered there to be shown.
 */
class BottomMenuAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val colorPrimary = context.resolveThemeColor(R.attr.colorPrimary)
    private val colorAccent = context.resolveThemeColor(R.attr.colorAccent)

    private val itemSpacing = ColorUtils.getColor(context, R.color.spacing_small)

    private val items = mutableListOf<Any>()

    // One view type per kind of menu item
    private val adapterHelper = AdapterHelper(ItemMatcher(10), ItemMatcher(18)).apply {
        register(TitleInfo::class, TitleBinding::class, TitleBinding::inflate, ItemBinder(5), null)
        register(DividerInfo::class, DividerBinding::class, DividerBinding::inflate, ItemBinder(6), null)
        // Informative is the only kind bound with a reference to this adapter and given its own
        // holder factory; the others pass null.
        register(
            Informative::class,
            InformativeBinding::class,
            InformativeBinding::inflate,
            AdapterBinder(this@BottomMenuAdapter, 6),
            HolderFactory(12)
        )
        register(ButtonInfo::class, ButtonBinding::class, ButtonBinding::inflate, ItemBinder(7), null)
    }

    var title: String? = null
    var selectedPosition: Int? = null
    var onItemClick: ((Any?) -> Unit)? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun getItemCount(): Int {
        return adapterHelper.count()
    }

    /**
     * The type comes from the registration matching this position's item, so onCreateViewHolder
     * only receives types adapterHelper issued.
     */
    override fun getItemViewType(position: Int): Int {
        return adapterHelper[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bind(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.createViewHolder(parent, viewType)
    }
}
