/*
 * Passes the inflated view from a finished inflation to the stored holder's onInflated; the
 * inflation target argument is ignored.
 */
package com.dormetec.fenteria.view

import android.view.View

import inflation.InflationTarget

class AsyncViewHolderInflatedCallback(private val holder: AsyncViewHolder) : (InflationTarget, View) -> Unit {
    override fun invoke(target: InflationTarget, view: View) {
        holder.onInflated(view)
    }
}
