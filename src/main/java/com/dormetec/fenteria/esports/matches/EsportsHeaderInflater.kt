/*
 * Builds an EsportsHeaderBinding from a layout whose root is a HorizontalScrollView. The object is
 * a three-argument function reference, so apply3 gets the inflater, an optional parent and an
 * attach flag as untyped values and casts them back. It inflates the layout, adds it to the parent
 * if asked, and then looks up four Button children in a fixed order. The first lookup that finds
 * nothing stops the build and throws an exception that names that view's resource.
 */
package com.dormetec.fenteria.esports.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import app.ui.binding.EsportsHeaderBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import app.support.ViewFinder

internal object EsportsHeaderInflater : FunctionReferenceImpl(3, EsportsHeaderBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsHeaderBinding;", 0), ThreeArgFunction {
    override fun apply3(o1: Any?, o2: Any?, o3: Any?): EsportsHeaderBinding {
        val inflater = o1 as LayoutInflater
        val group = o2 as ViewGroup?
        val attachToParent = o3 as Boolean
        // The layout is inflated with attachToRoot false and then added by hand, so view stays the
        // layout root rather than the parent; a true flag with a null parent fails at the !!
        // assertion.
        val view = inflater.inflate(2131558597, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        val scrollView = view as HorizontalScrollView
        // Id of the view being looked up; reported if it is missing
        var missingId = 2131363047
        val firstButton = ViewFinder.findChildViewById<Button>(view, 2131363047)
        if (firstButton != null) {
            // missingId is moved forward just before each lookup, so on a miss it names the view
            // that was not found; if the third lookup returns null, the message is built from
            // 2131363377.
            missingId = 2131363318
            val secondButton = ViewFinder.findChildViewById<Button>(view, 2131363318)
            if (secondButton != null) {
                missingId = 2131363377
                val thirdButton = ViewFinder.findChildViewById<Button>(view, 2131363377)
                if (thirdButton != null) {
                    missingId = 2131363474
                    val fourthButton = ViewFinder.findChildViewById<Button>(view, 2131363474)
                    if (fourthButton != null) {
                        // The arguments follow the lookup order; all four are Buttons, so swapping
                        // two of them would still compile but would bind the wrong view.
                        return EsportsHeaderBinding(scrollView, firstButton, secondButton, thirdButton, fourthButton)
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
