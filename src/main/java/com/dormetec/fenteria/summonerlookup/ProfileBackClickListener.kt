/*
 * Click handler whose caseIndex picks between two actions. 0 disables sliding on the main
 * activity's overlapping panels when fragment.S() returns true. Any other value switches the
 * fragment to view state 2 and hides the overlay.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.View
import com.dormetec.fenteria.mainactivity.MainActivity
import app.ui3.DensityUtils

class ProfileBackClickListener(private val fragment: SummonerProfileFragment, private val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                if (fragment.S()) {
                    (fragment.G0() as MainActivity).binding.overlappingPanels.setSlidingEnabled(false)
                }
            }
            else -> {
                fragment.switchViewState(2);
                DensityUtils.hideOverlay(fragment.w())
            }
        }
    }


}
