/*
 * Inflates a layout with a LinearLayout root and binds its TextView, found under R.id.pick_title,
 * into a LinearTextAltBinding. Unlike the numbered lookups in the other inflaters, this child id
 * comes from the generated R class, and there is only one check.
 */
package com.dormetec.fenteria.esports.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.LinearTextAltBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder
import com.dormetec.fenteria.R

internal object LinearTextAltInflater : FunctionReferenceImpl(3, LinearTextAltBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsSectionTitleItemBinding;", 0), ThreeArgFunction {
    override fun apply3(o1: Any?, o2: Any?, o3: Any?): LinearTextAltBinding {
        val inflater = o1 as LayoutInflater
        val group = o2 as ViewGroup?
        val attachToParent = o3 as Boolean
        // The view is inflated unattached and added by hand only when requested; a null parent
        // with a true flag fails at the !! assertion.
        val view = inflater.inflate(2131558627, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        val text = ViewFinder.findChildViewById<TextView>(view, R.id.pick_title)
        if (text == null) {
            // getResourceName turns R.id.pick_title into its readable name for the exception
            // message.
            val resourceName = view.resources.getResourceName(R.id.pick_title)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return LinearTextAltBinding(view as LinearLayout, text)
    }
}
