/*
 * Wraps a lambda that binds an item to its view binding and view holder. Each call is forwarded
 * with the arguments unchanged and in the same order.
 */
package com.dormetec.fenteria.util.recycler_view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ItemInfoBinder(
    private val block: (Any, ViewBinding, RecyclerView.ViewHolder) -> Unit
) : (Any, ViewBinding, RecyclerView.ViewHolder) -> Unit {
    override fun invoke(item: Any, viewBinding: ViewBinding, holder: RecyclerView.ViewHolder) {
        block(item, viewBinding, holder)
    }
}
