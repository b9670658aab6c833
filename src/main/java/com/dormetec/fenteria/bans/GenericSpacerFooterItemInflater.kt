package com.dormetec.fenteria.bans

import android.view.LayoutInflater
import android.view.ViewGroup
import app.functions.ThreeArgFunction
import app.ui.binding.GenericSpacerFooterItemBinding

/**
 * Hands off to the binding's own inflate. No child views are checked here.
 */
object GenericSpacerFooterItemInflater : ThreeArgFunction<LayoutInflater, ViewGroup?, Boolean, Any> {
    override fun apply(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): Any {
        return GenericSpacerFooterItemBinding.inflate(layoutInflater, viewGroup, attachToParent)
    }
}
