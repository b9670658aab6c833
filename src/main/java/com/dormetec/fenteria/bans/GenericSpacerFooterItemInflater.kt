/*
 * Adapts GenericSpacerFooterItemBinding.inflate to the three-argument inflater function type,
 * passing the inflater, optional parent and attach flag straight through.
 */
package com.dormetec.fenteria.bans

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GenericSpacerFooterItemBinding

object GenericSpacerFooterItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> Any {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): Any {
        return GenericSpacerFooterItemBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}
