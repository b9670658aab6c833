/*
 * Inflates a layout with a ConstraintLayout root, adds it to the parent when asked, and binds its
 * required TextView and Button into ConstraintTextButtonBinding, throwing a NullPointerException
 * that names the first missing child.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ConstraintTextButtonBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder
import com.dormetec.fenteria.R

internal object ConstraintTextButtonInflater : FunctionReferenceImpl(
    3,
    ConstraintTextButtonBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/SummonerProfileChampionStatsHeaderBinding;",
    0
), ThreeArgFunction {
    override fun apply3(p1: Any?, p2: Any?, p3: Any?): ConstraintTextButtonBinding {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // The parent is passed only for layout params. Attaching happens below, and a true flag
        // with a null parent throws at group!!.
        val view = inflater.inflate(2131558980, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // id of the first required child that is missing, for the error message
        var missingId = R.id.tv_content
        val textView: TextView? = ViewFinder.findChildViewById(view, R.id.tv_content)
        if (textView != null) {
            // The text view was found, so a failure past this point reports the button's ID
            // instead.
            missingId = 2131363580
            val button: Button? = ViewFinder.findChildViewById(view, 2131363580)
            if (button != null) {
                return ConstraintTextButtonBinding(view as ConstraintLayout, textView, button)
            }
        }
        // getResourceName converts the recorded ID into a readable resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
