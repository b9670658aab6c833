/*
 * Takes an item, binding and view holder, choosing the expected types by `kind`: kind 0 for a
 * space item, kind 1 for a loading row, and any other kind for a future schedule content row. Each
 * branch only casts its arguments and binds nothing. A mismatched argument throws
 * ClassCastException, and kind 1 never returns normally.
 */
package com.dormetec.fenteria.esports.matches

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.binding.EsportsSpaceItemBinding
import app.ui.binding.LoadingBinding
import app.ui.binding.RecyclerPairBinding

class EsportsItemBinder(private val kind: Int) : (Any?, Any?, Any?) -> Any? {
  override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
    when (kind) {
      0 -> {
        val item = arg1 as EsportsMatchesFragment.Item.SpaceItem
        val binding = arg2 as EsportsSpaceItemBinding
        val holder = arg3 as ViewHolder
      }
      1 -> {
        // A null item fails the non-null check; any other value fails the cast.
        if (arg1 != null) throw ClassCastException()
        // These casts are nullable, so a null binding or holder passes and only a non-null value
        // of another type throws.
        val binding = arg2 as LoadingBinding?
        val holder = arg3 as ViewHolder?
        throw NullPointerException("item")
      }
      else -> {
        val item = arg1 as EsportsMatchesFragment.Item.FutureScheduleContentItem
        val binding = arg2 as RecyclerPairBinding
        val holder = arg3 as ViewHolder
      }
    }
    return Unit
  }
}
