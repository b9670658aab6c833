/*
 * Inflates a load-more item with a FrameLayout root, attaches it when asked, and binds a Button, a
 * TextView and a ProgressBar into LoadMoreItemBinding. The lookups run in that order, and the
 * first absent child ends the chain with a NullPointerException that names it.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.binding.LoadMoreItemBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder

internal object LoadMoreInflater : FunctionReferenceImpl(
    3,
    LoadMoreItemBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/SummonerProfileLoadMoreBinding;",
    0
), ThreeArgFunction {
    override fun apply(p1: Any?, p2: Any?, p3: Any?): LoadMoreItemBinding {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // The parent supplies layout params only, and a true flag with a null parent throws at
        // group!!.
        val view = inflater.inflate(2131558984, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // id of the first required child that is missing, for the error message
        var missingId = 2131362732
        val button: Button? = ViewFinder.findChildViewById(view, 2131362732)
        if (button != null) {
            // This is reached only once the button is found. A missing text view is reported next,
            // and a missing progress bar is reported only when both earlier views exist.
            missingId = 2131362905
            val textView: TextView? = ViewFinder.findChildViewById(view, 2131362905)
            if (textView != null) {
                missingId = 2131363077
                val progressBar: ProgressBar? = ViewFinder.findChildViewById(view, 2131363077)
                if (progressBar != null) {
                    return LoadMoreItemBinding(view as FrameLayout, button, textView, progressBar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
