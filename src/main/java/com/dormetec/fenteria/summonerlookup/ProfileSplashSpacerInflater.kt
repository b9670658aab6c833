package com.dormetec.fenteria.summonerlookup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.ProfileSplashSpacerBinding
import app.functions.ThreeArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

internal object ProfileSplashSpacerInflater : FunctionReferenceImpl(
    3,
    ProfileSplashSpacerBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/SummonerProfileSpaceBinding;",
    0
), ThreeArgFunction {
    override fun apply(p1: Any?, p2: Any?, p3: Any?): ProfileSplashSpacerBinding {
        val inflater = p1 as LayoutInflater
        val group = p2 as ViewGroup?
        val attachToParent = p3 as Boolean
        // Attach is false so the inflated root, not the parent, is returned and wrapped below.
        val view = inflater.inflate(2131558988, group, false)
        if (attachToParent) {
            group!!.addView(view)
        }
        // No children are looked up; the binding holds only the root.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return ProfileSplashSpacerBinding(view as FrameLayout)
    }
}
