/*
 * Inflates a layout with a LinearLayout root, attaches it when asked, and binds its one required
 * TextView into LinearTextBinding.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import binding.LinearTextBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder

internal object LinearTextInflater : FunctionReferenceImpl(
    3,
    LinearTextBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/SummonerProfileErrorBinding;",
    0
), ThreeArgFunction {
    override fun apply(p1: Any?, p2: Any?, p3: Any?): LinearTextBinding {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // The parent supplies layout params only, and a true flag with a null parent throws at
        // group!!.
        val view = inflater.inflate(2131558981, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        val textView: TextView? = ViewFinder.findChildViewById(view, 2131362393)
        // A missing TextView raises a NullPointerException whose message carries the resource name
        // from getResourceName, not the raw ID.
        if (textView == null) {
            val resourceName = view.resources.getResourceName(2131362393)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // A root of another type throws ClassCastException.
        return LinearTextBinding(view as LinearLayout, textView)
    }
}
