/*
 * Reports the spinner's chosen counter id to the tabbed fragment, but only while the fragment is
 * added. The position indexes state.counters, the same list the header's spinner adapter shows.
 */
package app.champion.ui

import android.view.View
import android.widget.AdapterView
import com.dormetec.fenteria.champion_builds.fragments.CountersAdapter
import com.dormetec.fenteria.champion_builds.fragments.CountersFragment

class CountersSpinnerListener(
    val fragment: CountersFragment,
    val state: CountersAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        adapterView: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (fragment.isAdded) {
            fragment.tabbedFragment?.setCggSetting(state.counters[position].id)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {

    }
}
