/*
 * Inflates a layout whose root is a LoadingView and wraps it in LoadingBinding, adding it to the
 * parent first when the attach flag is true. There are no child lookups.
 */
package com.dormetec.fenteria.esports.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.LoadingBinding
import com.dormetec.fenteria.view.LoadingView
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal object LoadingInflater : FunctionReferenceImpl(3, LoadingBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsErrorViewItemBinding;", 0), ThreeArgFunction {
    override fun apply3(o1: Any?, o2: Any?, o3: Any?): LoadingBinding {
        val inflater = o1 as LayoutInflater
        val group = o2 as ViewGroup?
        val attachToParent = o3 as Boolean
        val view = inflater.inflate(2131558582, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // Reports a null root with the message "rootView" before the cast runs.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // Throws ClassCastException if the layout root is not a LoadingView.
        return LoadingBinding(view as LoadingView)
    }
}
