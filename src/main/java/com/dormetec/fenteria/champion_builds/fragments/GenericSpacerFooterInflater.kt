/*
 * Inflates the generic spacer footer item as a function object, passing the inflater, optional
 * parent and attach flag straight to GenericSpacerFooterItemBinding.inflate.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GenericSpacerFooterItemBinding

internal object GenericSpacerFooterInflater : (LayoutInflater, ViewGroup?, Boolean) -> GenericSpacerFooterItemBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): GenericSpacerFooterItemBinding =
        GenericSpacerFooterItemBinding.inflate(inflater, parent, attach)
}
