package com.dormetec.fenteria.encyclopedia

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui3.DensityUtils
import app.ui3.Result2
import app.ui3.StateHolder
import com.dormetec.fenteria.view.GridAutofitLayoutManager

/**
 * The item and perk pages' grid: rows of [championRow] fill its cells, the header, divider and
 * status rows span its width; [show] hands each state of [state] to [adapter].
 */
internal fun <A : RecyclerView.Adapter<*>> Fragment.showChampionGrid(
    recyclerView: RecyclerView, adapter: A, championRow: Int, state: StateHolder<*>, show: A.(Result2) -> Unit,
): GridAutofitLayoutManager {
    val layoutManager = GridAutofitLayoutManager(requireContext(), DensityUtils.dpToPx(96f).toInt())
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
            if (adapter.getItemViewType(position) == championRow) 1 else layoutManager.spanCount
    }
    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = adapter
    state.observe(viewLifecycleOwner) { adapter.show(it) }
    return layoutManager
}
