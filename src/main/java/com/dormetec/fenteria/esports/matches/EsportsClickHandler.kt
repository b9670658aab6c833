/*
 * Runs one of three callbacks chosen by `kind`, casting `receiver` and `arg` to the types that
 * branch needs. Kind 0 binds a future schedule row, kind 1 refreshes the fragment, and any other
 * kind passes a loader to the view model. A receiver or argument of the wrong type throws
 * ClassCastException.
 */
package com.dormetec.fenteria.esports.matches

import android.view.View
import app.ui.binding.RecyclerPairBinding
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader

class EsportsClickHandler(private val receiver: Any, private val kind: Int)
    : (Any?) -> Any? {
  override fun invoke(arg: Any?): Any? {
    // Every branch falls through to return Unit, so callers get no result.
    when (kind) {
      0 -> {
        EsportsMatchesFragment.ScheduleItemsAdapter.bindFutureSchedule(
            receiver as EsportsMatchesFragment.ScheduleItemsAdapter,
            arg as RecyclerPairBinding)
      }
      1 -> {
        val view = arg as View
        with(receiver as EsportsMatchesFragment) {
          EsportsMatchesFragment.Companion
          refresh(true)
        }
      }
      else -> {
        EsportsMatchesViewModel.onLoaderCompleted(
            receiver as EsportsMatchesViewModel,
            arg as WebsiteAdapterLoader)
      }
    }
    return Unit
  }
}
