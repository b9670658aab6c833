/*
 * Exposes GenericSpacerFooterItemBinding.inflate as a three-argument function value, passing the
 * inflater, container and attach flag through unchanged.
 */
package com.dormetec.fenteria.bans

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GenericSpacerFooterItemBinding

internal object GenericSpacerFooterInflater : (LayoutInflater, ViewGroup?, Boolean) -> GenericSpacerFooterItemBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): GenericSpacerFooterItemBinding {
        return GenericSpacerFooterItemBinding.inflate(inflater, container, attachToRoot)
    }
}
