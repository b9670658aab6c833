/*
 * When tapped, opens the main activity's drawer, ignoring taps once the fragment is detached.
 */
package com.dormetec.fenteria.esports

import android.view.View
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.esports.EsportsMatchesFragment.ScheduleItemsAdapter

internal class OpenDrawerClickListener(
    private val adapter: ScheduleItemsAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!adapter.fragment.isAdded) {
            return
        }

        // The cast assumes the host is MainActivity; any other host throws ClassCastException.
        val mainActivity = adapter.fragment.activity as MainActivity
        mainActivity.openDrawer()
    }

}
