/*
 * Inflates a layout with a LinearLayout root, attaches it when asked, and binds its one required
 * Button into LinearButtonBinding.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.ui.binding.LinearButtonBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder

internal object LinearButtonInflater : FunctionReferenceImpl(
    3,
    LinearButtonBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/SummonerProfileRefreshStatsBinding;",
    0
), ThreeArgFunction {
    override fun apply3(p1: Any?, p2: Any?, p3: Any?): LinearButtonBinding {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // The parent supplies layout params only, and a true flag with a null parent throws at
        // group!!.
        val view = inflater.inflate(2131558987, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        val button: Button? = ViewFinder.findChildViewById(view, 2131363113)
        // With a single required child no missingId variable is needed, so the message names the
        // button's resource directly.
        if (button == null) {
            val resourceName = view.resources.getResourceName(2131363113)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // A root that is not a LinearLayout throws ClassCastException.
        return LinearButtonBinding(view as LinearLayout, button)
    }
}
