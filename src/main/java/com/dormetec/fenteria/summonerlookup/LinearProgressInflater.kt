/*
 * Inflates a layout with a LinearLayout root and attaches it when asked. It checks two required
 * children in order and returns a LinearProgressBinding holding the root and the ProgressBar, or
 * throws a NullPointerException naming the first missing child.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import binding.LinearProgressBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder

internal object LinearProgressInflater : FunctionReferenceImpl(
    3,
    LinearProgressBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/SummonerProfileProgressBinding;",
    0
), ThreeArgFunction {
    override fun apply(p1: Any?, p2: Any?, p3: Any?): LinearProgressBinding {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // The parent supplies layout params only, and a true flag with a null parent throws at
        // group!!.
        val view = inflater.inflate(2131558986, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // id of the first required child that is missing, for the error message
        var missingId = 2131362393
        // The TextView is required to exist but is not kept in the binding.
        if (ViewFinder.findChildViewById<TextView>(view, 2131362393) != null) {
            missingId = 2131363077
            val progressBar: ProgressBar? = ViewFinder.findChildViewById(view, 2131363077)
            if (progressBar != null) {
                return LinearProgressBinding(view as LinearLayout, progressBar)
            }
        }
        // If the TextView is present but the ProgressBar is not, missingId already holds the
        // ProgressBar's ID here.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
