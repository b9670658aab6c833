/*
 * Runs the stored block on the holder when an inflation callback fires, ignoring both the target
 * and the inflated view.
 */
package com.dormetec.fenteria.view

import android.view.View

import inflation.InflationTarget

class InvokeWhenInflatedAction(
    private val holder: AsyncViewHolder,
    private val block: (AsyncViewHolder) -> Unit
) : (InflationTarget, View) -> Unit {
    override fun invoke(target: InflationTarget, view: View) {
        this.block(holder)
    }
}
