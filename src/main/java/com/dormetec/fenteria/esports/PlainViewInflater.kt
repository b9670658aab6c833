/*
 * Turns the spacer footer layout into its binding, which holds only the root view. No child views
 * are looked up, so the only checks are the parent needed for attaching and a non-null root.
 */
package com.dormetec.fenteria.esports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.functions.ThreeArgFunction
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.EsportsTeamSpacerFooterItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object PlainViewInflater : FunctionReferenceImpl(
    3,
    EsportsTeamSpacerFooterItemBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsTeamSpacerFooterItemBinding;",
    0
), (LayoutInflater, ViewGroup?, Boolean) -> Any? {
	override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): EsportsTeamSpacerFooterItemBinding {
		// Inflate a new view hierarchy from the specified xml resource.
		val root: View? = p0.inflate(R.layout.esports_team_spacer_footer_item, p1, false)
		
		var rootView: View? = root
		if (p2) {
			// With the flag set, a null parent throws NullPointerException at the !!.
			p1!!.addView(root)
		}
		
        return EsportsTeamSpacerFooterItemBinding(
            rootView ?: throw NullPointerException("rootView")
        )
	}
}
