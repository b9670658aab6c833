/*
 * Binds one future-schedule row, choosing the branch by `kind`. Kind 0 passes the item to
 * `bindScheduleItem` on the adapter. Kind 1 puts a click listener on a spoiler-warning row. Any
 * other kind fills a header title. The receiver must be a FutureScheduleItemsAdapter for kinds 0
 * and 1, but an EsportsMatchesFragment for headers, so the caller has to pair each receiver with
 * the right kind.
 */
package com.dormetec.fenteria.esports.matches

import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.G0_2
import adapters.AdapterHelper
import app.ui.binding.FrameRootTwoBinding
import app.ui.binding.LinearTextBinding
import databinding.ScheduleItemBinding

class FutureItemBinder(private val receiver: Any, private val kind: Int)
    : (Any?, Any?, Any?) -> Any? {
  override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
    when(kind) {
      0 -> {
        val item = arg1 as FutureScheduleItemsAdapter.Item.ScheduleItem
        val binding = arg2 as ScheduleItemBinding
        val holder = arg3 as G0_2
        FutureScheduleItemsAdapter.bindScheduleItem(
            receiver as FutureScheduleItemsAdapter,
            item, binding, holder)
      }
      1 -> {
        val item = arg1 as FutureScheduleItemsAdapter.Item.SpoilerWarningItem
        val binding = arg2 as FrameRootTwoBinding
        val holder = arg3 as G0_2
        FutureScheduleItemsAdapter.Companion
        // The listener is built with kind 1 and this adapter, so clicks on the warning root go
        // through that adapter.
        val listener = MatchesClickListener(receiver as FutureScheduleItemsAdapter, 1)
        val root = binding.root
        root.setOnClickListener(listener)
        // The callback runs once, just before the root's next draw, and asks for a fresh layout
        // pass at that point.
        root.doOnPreDraw {
          binding.root.requestLayout()
        }
      }
      else -> {
        val item = arg1 as EsportsMatchesFragment.Item.FutureHeaderItem
        val binding = arg2 as LinearTextBinding
        val holder = arg3 as G0_2
        // The title comes from a string resource resolved through the fragment's context, not
        // through the binding.
        val ctx = with(receiver as EsportsMatchesFragment) { getString(2132018524) }
        binding.titleView.text = ctx
      }
    }
    return Unit
  }

  /**
   * Builds a kind-0 binder on the given adapter; `helper` is not read.
   */
  constructor(helper: AdapterHelper, committedItemsAdapter: FutureScheduleItemsAdapter)
      : this(committedItemsAdapter, 0)
}
