/*
 * Turns the roster container layout into its binding: a horizontally scrolling root that holds a
 * linear layout with id roster_player_list_container. The layout is inflated against the optional
 * parent, attached only when the flag asks, and must contain that container.
 */
package com.dormetec.fenteria.esports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.functions.ThreeArgFunction
import app.support.ViewFinder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.EsportsTeamRosterContainerBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object HorizontalLinearInflater : FunctionReferenceImpl(
    3,
    EsportsTeamRosterContainerBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsTeamRosterContainerBinding;",
    0
), ThreeArgFunction<LayoutInflater, ViewGroup?, Boolean, EsportsTeamRosterContainerBinding> {
	override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): EsportsTeamRosterContainerBinding {
		// Inflate a new view hierarchy from the specified xml resource.
		val root: View = p0.inflate(R.layout.esports_team_roster_container, p1, false)
		
		var rootView: View = root
		// Attaching needs a non-null parent, and a null one fails at the !!.
		if (p2) {
			p1!!.addView(root)
		}
		
		// A missing container aborts with an exception giving its full resource name.
		val rosterPlayerListContainer: LinearLayout? = ViewFinder.findChildViewById(rootView, R.id.roster_player_list_container) as LinearLayout?
		if (rosterPlayerListContainer == null) {
			return run {
				val missingId: String = rootView.getResources().getResourceName(R.id.roster_player_list_container)
				throw NullPointerException("Missing required view with ID: " + missingId)
			}
		}
		
		// The layout's root must be a HorizontalScrollView, or the cast throws ClassCastException.
		return EsportsTeamRosterContainerBinding(
			rootView as HorizontalScrollView,
			rosterPlayerListContainer
		)
	}
}
