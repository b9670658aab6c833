/*
 * When tapped, shows a new filter dialog through the parent fragment manager.
 */
package com.dormetec.fenteria.esports

import android.view.View
import com.dormetec.fenteria.esports.EsportsMatchesFragment.ScheduleItemsAdapter

internal class FilterClickListener(
    private val adapter: ScheduleItemsAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Create fragment and show the dialog.
        val newFragment = EsportsFilterDialogFragment()
        // The dialog can be found later with findFragmentByTag using this tag.
        val tag = "filter_dialog"
        newFragment.show(adapter.fragment.parentFragmentManager, tag)
    }

}
