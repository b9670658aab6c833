/*
 * Inflates the matchup footer layout and wraps its root in a ViewOnlyBinding, taking the same
 * inflater, parent and attach arguments as a generated binding's inflate method.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ViewOnlyBinding
import com.dormetec.fenteria.R

internal object MatchupFooterInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ViewOnlyBinding> {
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): ViewOnlyBinding {
        val view = p0.inflate(R.layout.matchup_footer_item, p1, false)
        // Inflation always passes false for attachToRoot, so attaching happens here, and with
        // attach true a null parent fails the non-null assertion.
        if (p2) {
            p1!!.addView(view)
        }

        if (view == null) {
            throw NullPointerException("rootView")
        }

        return ViewOnlyBinding(view)
    }
}
