/*
 * Turns the team header layout into its binding, which holds the header root plus the name text,
 * logo image, about text and toolbar. The layout is inflated against the optional parent and
 * attached only when the flag asks. Each of the four views is then looked up in turn, and the
 * first one missing stops the build with an exception naming its id. The object also serves as a
 * three-argument function reference to the binding's inflate method.
 */
package com.dormetec.fenteria.esports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.functions.ThreeArgFunction
import app.support.ViewFinder
import com.dormetec.fenteria.R
import app.ui.binding.EsportsTeamHeaderBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object EsportsTeamHeaderInflater : FunctionReferenceImpl(
    3,
    EsportsTeamHeaderBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsTeamHeaderBinding;",
    0
), ThreeArgFunction<LayoutInflater, ViewGroup?, Boolean, EsportsTeamHeaderBinding> {
	override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): EsportsTeamHeaderBinding {
		// Inflate a new view hierarchy from the specified xml resource.
		val root: View = p0.inflate(R.layout.esports_team_header, p1, false)
		
		// Passing the parent with attachToRoot false gives the root layout params suited to that
		// parent, while the flag below still decides whether it is attached.
		var rootView: View = root
		if (p2) {
			p1!!.addView(root)
		}
		
		val teamName: TextView? = ViewFinder.findChildViewById(rootView, R.id.team_name) as TextView?
		if (teamName == null) {
			return run {
				val missingId: String = rootView.getResources().getResourceName(R.id.team_name)
				throw NullPointerException("Missing required view with ID: " + missingId)
			}
		}
		
		val teamLogo: ImageView? = ViewFinder.findChildViewById(rootView, R.id.team_logo) as ImageView?
		if (teamLogo == null) {
			return run {
				val missingId: String = rootView.getResources().getResourceName(R.id.team_logo)
				throw NullPointerException("Missing required view with ID: " + missingId)
			}
		}
		
		val teamOverviewAboutText: TextView? = ViewFinder.findChildViewById(rootView, R.id.team_overview_about_text) as TextView?
		if (teamOverviewAboutText == null) {
			return run {
				val missingId: String = rootView.getResources().getResourceName(R.id.team_overview_about_text)
				throw NullPointerException("Missing required view with ID: " + missingId)
			}
		}
		
		val toolbar: Toolbar? = ViewFinder.findChildViewById(rootView, R.id.toolbar) as Toolbar?
		if (toolbar == null) {
			return run {
				val missingId: String = rootView.getResources().getResourceName(R.id.toolbar)
				throw NullPointerException("Missing required view with ID: " + missingId)
			}
		}
		
		// The root must be a ConstraintLayout, or the cast throws ClassCastException.
		return EsportsTeamHeaderBinding(
			rootView as ConstraintLayout,
			teamName,
			teamLogo,
			teamOverviewAboutText,
			toolbar
		)
	}
}
