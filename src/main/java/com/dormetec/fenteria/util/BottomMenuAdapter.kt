package com.dormetec.fenteria.util

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.ButtonBinding
import app.ui.binding.DividerBinding
import databinding.InformativeBinding
import databinding.TitleBinding
import menu.ButtonInfo
import menu.DividerInfo
import menu.Informative
import menu.TitleInfo
import colors.ContextColors
import adapters.AdapterHelper
import java.util.WeakHashMap

/**
 * Menu adapter whose counts, view types, holder creation and binding all go through adapterHelper;
 * an item kind must be registered there to be shown.
 */
class BottomMenuAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val colorPrimary = ContextColors.resolveThemeColor(context, R.attr.colorPrimary)
    private val colorAccent = ContextColors.resolveThemeColor(context, R.attr.colorAccent)

    private val itemSpacing = context.resources.getDimensionPixelSize(R.dimen.spacing_small)

    // Text colors each title view had when inflated, kept so recycled rows can return to them
    private val defaultTitleColors = WeakHashMap<View, ColorStateList>()

    /** The menu's entries (MenuItemInfo) and dividers, in the order they were added. */
    val items = mutableListOf<Any>()

    // One view type per kind of menu item
    val adapterHelper = AdapterHelper<Any>(null, null).apply {
        register(TitleInfo::class, TitleBinding::class, TitleBinding::inflate, { item: TitleInfo, binding: TitleBinding, _ ->
            binding.root.text = item.title
            binding.root.visibility = if (item.title == null) View.GONE else View.VISIBLE
        }, null)
        register(DividerInfo::class, DividerBinding::class, DividerBinding::inflate, { _: DividerInfo, _: DividerBinding, _ -> }, null)
        // Informative is the only kind bound with a reference to this adapter: the trailing row
        // keeps room for the system bar under the last entry.
        register(Informative::class, InformativeBinding::class, InformativeBinding::inflate, { _: Informative, binding: InformativeBinding, _ ->
            binding.root.minimumHeight = itemSpacing
        }, null)
        register(ButtonInfo::class, ButtonBinding::class, ButtonBinding::inflate, { row: ButtonInfo, binding: ButtonBinding, _ ->
            val item = row.item
            binding.title.text = item.title
            val selected = item.id == selectedPosition
            val defaultColors = defaultTitleColors.getOrPut(binding.title) { binding.title.textColors }
            if (selected) binding.title.setTextColor(colorAccent) else binding.title.setTextColor(defaultColors)
            binding.root.isSelected = selected
            if (item.icon != null) {
                binding.icon.setImageResource(item.icon)
                binding.icon.visibility = View.VISIBLE
            } else {
                binding.icon.visibility = View.GONE
            }
            // A click hands the entry to the menu's listener and then hides the sheet.
            binding.root.setOnClickListener {
                onItemClick?.invoke(item)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }, null)
    }

    var title: String? = null
    var selectedPosition: Int? = null
    var onItemClick: ((Any?) -> Unit)? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun getItemCount(): Int {
        return adapterHelper.getCount()
    }

    /**
     * The type comes from the registration matching this position's item, so onCreateViewHolder
     * only receives types adapterHelper issued.
     */
    override fun getItemViewType(position: Int): Int {
        return adapterHelper.typeAt(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterHelper.bind(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterHelper.createViewHolder(parent, viewType)
    }
}
