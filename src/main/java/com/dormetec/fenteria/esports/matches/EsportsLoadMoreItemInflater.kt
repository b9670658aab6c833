/*
 * Inflates the load-more list item and binds its Button and ProgressBar, in that order, into an
 * EsportsLoadMoreItemBinding whose root is cast to FrameLayout. apply3 casts its untyped arguments
 * to LayoutInflater, nullable ViewGroup and Boolean. A true flag with a null parent fails at the
 * !! assertion.
 */
package com.dormetec.fenteria.esports.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ui.binding.EsportsLoadMoreItemBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder

internal object EsportsLoadMoreItemInflater : FunctionReferenceImpl(3, EsportsLoadMoreItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsLoadMoreItemBinding;", 0), ThreeArgFunction {
    override fun apply3(o1: Any?, o2: Any?, o3: Any?): EsportsLoadMoreItemBinding {
        val inflater = o1 as LayoutInflater
        val group = o2 as ViewGroup?
        val attachToParent = o3 as Boolean
        val view = inflater.inflate(2131558598, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // Id of the view being looked up; reported if it is missing
        var missingId = 2131362732
        val button = ViewFinder.findChildViewById<Button>(view, 2131362732)
        if (button != null) {
            // If the button is found but the progress bar is not, missingId now holds 2131363077,
            // and the error names that view.
            missingId = 2131363077
            val progressBar = ViewFinder.findChildViewById<ProgressBar>(view, 2131363077)
            if (progressBar != null) {
                // The root cast throws ClassCastException if the layout root is not a FrameLayout.
                return EsportsLoadMoreItemBinding(view as FrameLayout, button, progressBar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
