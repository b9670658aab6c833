/*
 * A three-argument function reference that casts its untyped arguments to an inflater, a nullable
 * parent and an attach flag, and forwards them unchanged to
 * GenericSpacerFooterItemBinding.inflate; a wrong argument type fails at the cast.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.GenericSpacerFooterItemBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal object GenericSpacerFooterInflater : FunctionReferenceImpl(
    3,
    GenericSpacerFooterItemBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/GenericSpacerFooterItemBinding;",
    0
), ThreeArgFunction {
    override fun apply3(p1: Any?, p2: Any?, p3: Any?): GenericSpacerFooterItemBinding =
        GenericSpacerFooterItemBinding.inflate(p1 as LayoutInflater, p2 as ViewGroup?, p3 as Boolean)
}
