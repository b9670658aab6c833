/*
 * Binder for the overview list's VsItem row that only confirms the item, binding and holder types.
 */
package com.dormetec.fenteria.summonerlookup.match

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearRootBinding

// The VS row has nothing to bind.
class VsItemNoOpHandler : (Any?, Any?, Any?) -> Any? {

    /**
     * Each cast throws on a wrong type, and the result is always Unit.
     */
    override fun invoke(item: Any?, binding: Any?, holder: Any?): Any? {
        item as OverviewFragment.VsItem
        binding as LinearRootBinding

        holder as RecyclerView.ViewHolder

        return Unit
    }

}
