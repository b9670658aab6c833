/*
 * Inflates a layout whose root is itself a TextView and wraps it in
 * EsportsMatchesEmptyItemBinding, adding it to the parent first when the attach flag is true. No
 * child lookups run, so the only checks are the null-root test and the TextView cast.
 */
package com.dormetec.fenteria.esports.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.EsportsMatchesEmptyItemBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal object EsportsMatchesEmptyItemInflater : FunctionReferenceImpl(3, EsportsMatchesEmptyItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsMatchesEmptyItemBinding;", 0), ThreeArgFunction {
    override fun apply3(o1: Any?, o2: Any?, o3: Any?): EsportsMatchesEmptyItemBinding {
        val inflater = o1 as LayoutInflater
        val group = o2 as ViewGroup?
        val attachToParent = o3 as Boolean
        val view = inflater.inflate(2131558600, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // Kotlin gets inflate's result as a platform type, so this explicit test reports a null
        // root as "rootView" before the cast can fail.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // Throws ClassCastException if the layout root is any view other than a TextView.
        val textView = view as TextView
        return EsportsMatchesEmptyItemBinding(textView)
    }
}
