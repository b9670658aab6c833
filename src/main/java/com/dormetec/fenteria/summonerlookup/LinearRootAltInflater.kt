/*
 * Inflates a layout with a LinearLayout root, attaches it when asked, and wraps the root alone in
 * LinearRootAltBinding, since no children are looked up.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.LinearRootAltBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal object LinearRootAltInflater : FunctionReferenceImpl(
    3,
    LinearRootAltBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/SummonerProfilePlaceholderBinding;",
    0
), ThreeArgFunction {
    override fun apply3(p1: Any?, p2: Any?, p3: Any?): LinearRootAltBinding {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // The parent supplies layout params only, and a true flag with a null parent throws at
        // group!!.
        val view = inflater.inflate(2131558985, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // A root of another type throws ClassCastException.
        return LinearRootAltBinding(view as LinearLayout)
    }
}
