/*
 * Fits GenericSpacerFooterItemBinding.inflate into the three-argument factory type, passing
 * inflater, parent and attach flag straight through.
 */
package com.dormetec.fenteria.aram_builds

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GenericSpacerFooterItemBinding

internal object SpacerFooterInflater : (LayoutInflater, ViewGroup?, Boolean) -> GenericSpacerFooterItemBinding {
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean,
    ): GenericSpacerFooterItemBinding {

        return GenericSpacerFooterItemBinding
            .inflate(layoutInflater, viewGroup, attachToRoot)
    }

}
