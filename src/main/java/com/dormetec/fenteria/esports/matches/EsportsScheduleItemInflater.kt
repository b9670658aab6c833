/*
 * Inflates a schedule item card and binds seven children into an EsportsScheduleItemBinding with a
 * MaterialCardView root: three ImageViews, two TextViews and two TightTextViews. The lookups are
 * nested, so each one runs only after the one before it found its view. The first lookup that
 * returns null sets the id reported in the thrown exception. Callers use apply3 as a
 * three-argument function, passing the inflater, an optional parent and an attach flag.
 */
package com.dormetec.fenteria.esports.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.EsportsScheduleItemBinding
import com.dormetec.fenteria.view.TightTextView
import com.google.android.material.card.MaterialCardView
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder

internal object EsportsScheduleItemInflater : FunctionReferenceImpl(3, EsportsScheduleItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsScheduleItemBinding;", 0), ThreeArgFunction {
    override fun apply3(o1: Any?, o2: Any?, o3: Any?): EsportsScheduleItemBinding {
        val inflater = o1 as LayoutInflater
        val group = o2 as ViewGroup?
        val attachToParent = o3 as Boolean
        val view = inflater.inflate(2131558626, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // Id of the view being looked up; reported if it is missing
        var missingId = 2131362708
        val firstImage = ViewFinder.findChildViewById<ImageView>(view, 2131362708)
        if (firstImage != null) {
            // Each assignment comes just before its lookup; if the first TightTextView is missing,
            // for example, missingId is left at 2131363453.
            missingId = 2131363186
            val firstText = ViewFinder.findChildViewById<TextView>(view, 2131363186)
            if (firstText != null) {
                missingId = 2131363451
                val secondImage = ViewFinder.findChildViewById<ImageView>(view, 2131363451)
                if (secondImage != null) {
                    missingId = 2131363453
                    val firstTightText = ViewFinder.findChildViewById<TightTextView>(view, 2131363453)
                    if (firstTightText != null) {
                        missingId = 2131363459
                        val thirdImage = ViewFinder.findChildViewById<ImageView>(view, 2131363459)
                        if (thirdImage != null) {
                            missingId = 2131363461
                            val secondTightText = ViewFinder.findChildViewById<TightTextView>(view, 2131363461)
                            if (secondTightText != null) {
                                missingId = 2131363511
                                val secondText = ViewFinder.findChildViewById<TextView>(view, 2131363511)
                                if (secondText != null) {
                                    // The constructor takes the root first and then the children
                                    // in lookup order; same-typed views swapped here would compile
                                    // but bind wrongly, and the root cast throws if the layout
                                    // root is not a MaterialCardView.
                                    return EsportsScheduleItemBinding(view as MaterialCardView, firstImage, firstText, secondImage, firstTightText, thirdImage, secondTightText,
                                            secondText)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a null lookup result reaches this point; a full match has already returned.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
