/*
 * Inflates a layout whose root is a RecyclerView and builds a RecyclerPairBinding. The same view
 * is passed as both the root and the list. The view is added to the parent first when the attach
 * flag is true.
 */
package com.dormetec.fenteria.esports.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerPairBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal object RecyclerPairInflater : FunctionReferenceImpl(3, RecyclerPairBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsFutureScheduleItemsBinding;", 0), ThreeArgFunction {
    override fun apply3(o1: Any?, o2: Any?, o3: Any?): RecyclerPairBinding {
        val inflater = o1 as LayoutInflater
        val group = o2 as ViewGroup?
        val attachToParent = o3 as Boolean
        val view = inflater.inflate(2131558585, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // Reports a null root as "rootView" before the cast to RecyclerView.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val recyclerView = view as RecyclerView
        // Both arguments are the same instance, so the root and the list field point to one view.
        return RecyclerPairBinding(recyclerView, recyclerView)
    }
}
