/*
 * When tapped, stores true under "esports_show_spoilers"; apply() writes in the background, so
 * onClick returns before the value reaches disk.
 */
package com.dormetec.fenteria.esports

import android.view.View
import com.dormetec.fenteria.esports.EsportsMatchesFragment.ScheduleItemsAdapter

internal class ShowSpoilersClickListener(
    private val adapter: ScheduleItemsAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.fragment.preferences.edit()
            .putBoolean("esports_show_spoilers", true)
            .apply()
    }

}
