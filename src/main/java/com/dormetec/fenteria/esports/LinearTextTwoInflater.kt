/*
 * Turns the roster section title layout into its binding, made of a LinearLayout root and its
 * section title text. The row is inflated against the optional parent and attached only if the
 * flag is set. The title is then looked up below the root.
 */
package com.dormetec.fenteria.esports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.functions.ThreeArgFunction
import app.support.ViewFinder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.EsportsTeamSectionTitleRosterBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object LinearTextTwoInflater : FunctionReferenceImpl(
    3,
    EsportsTeamSectionTitleRosterBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsTeamSectionTitleRosterBinding;",
    0
), ThreeArgFunction<LayoutInflater, ViewGroup?, Boolean, EsportsTeamSectionTitleRosterBinding> {
	override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): EsportsTeamSectionTitleRosterBinding {
		// Inflate a new view hierarchy from the specified xml resource.
		val root: View = p0.inflate(R.layout.esports_team_section_title_roster, p1, false)
		
		var rootView: View = root
		if (p2) {
			p1!!.addView(root)
		}
		
		// An absent title stops the build with a NullPointerException naming the section_title
		// resource.
		val sectionTitle: TextView? = ViewFinder.findChildViewById(rootView, R.id.section_title) as TextView?
		if (sectionTitle == null) {
			return run {
				val missingId: String = rootView.getResources().getResourceName(R.id.section_title)
				throw NullPointerException("Missing required view with ID: " + missingId)
			}
		}
		
		// A root of any type other than LinearLayout throws ClassCastException.
		return EsportsTeamSectionTitleRosterBinding(rootView as LinearLayout, sectionTitle)
	}
}
