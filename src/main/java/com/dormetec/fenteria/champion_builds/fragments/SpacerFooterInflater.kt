/*
 * Adapts GenericSpacerFooterItemBinding.inflate into a (LayoutInflater, ViewGroup?, Boolean)
 * function value, passing all three arguments straight through.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GenericSpacerFooterItemBinding

internal object SpacerFooterInflater : (LayoutInflater, ViewGroup?, Boolean) -> GenericSpacerFooterItemBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): GenericSpacerFooterItemBinding {
        return GenericSpacerFooterItemBinding.inflate(layoutInflater, viewGroup, attachToRoot)
    }
}
