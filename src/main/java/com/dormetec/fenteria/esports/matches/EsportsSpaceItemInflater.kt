/*
 * Inflates a layout and wraps its root view in EsportsSpaceItemBinding, with no cast and no child
 * lookups. The view is added to the parent first when the attach flag is true. A null root is
 * reported by an explicit check.
 */
package com.dormetec.fenteria.esports.matches

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.EsportsSpaceItemBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal object EsportsSpaceItemInflater : FunctionReferenceImpl(3, EsportsSpaceItemBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsSpaceItemBinding;", 0), ThreeArgFunction {
    override fun apply3(o1: Any?, o2: Any?, o3: Any?): EsportsSpaceItemBinding {
        val inflater = o1 as LayoutInflater
        val group = o2 as ViewGroup?
        val attachToParent = o3 as Boolean
        val view = inflater.inflate(2131558628, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // inflate's result is a platform type, so this check throws with the message "rootView"
        // instead of letting a null reach the binding.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return EsportsSpaceItemBinding(view)
    }
}
