/*
 * Inflates the frame buttons layout, adds it to the parent when asked, and hands the root to
 * FrameButtonsBinding.bind, which does the child lookup.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FrameButtonsBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal object FrameButtonsInflater : FunctionReferenceImpl(
    3,
    FrameButtonsBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/SummonerProfileHeaderViewBinding;",
    0
), ThreeArgFunction {
    override fun apply3(p1: Any?, p2: Any?, p3: Any?): FrameButtonsBinding {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // With attachToRoot false the parent only supplies layout params, and a true flag with a
        // null parent throws at group!!.
        val view = inflater.inflate(2131558983, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        return FrameButtonsBinding.bind(view)
    }
}
