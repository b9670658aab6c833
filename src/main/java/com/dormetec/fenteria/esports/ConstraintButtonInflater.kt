/*
 * Turns the load-more row layout into its binding: inflate the row, attach it to the parent only
 * when asked, then require the load-more button inside it. The object also acts as a
 * three-argument function reference, so it can be handed to code that expects a (LayoutInflater,
 * ViewGroup?, Boolean) factory.
 */
package com.dormetec.fenteria.esports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.functions.ThreeArgFunction
import app.support.ViewFinder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.databinding.EsportsTeamLoadMoreGamesItemBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object ConstraintButtonInflater : FunctionReferenceImpl(
    3,
    EsportsTeamLoadMoreGamesItemBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dormetec/fenteria/databinding/EsportsTeamLoadMoreGamesItemBinding;",
    0
), ThreeArgFunction<LayoutInflater, ViewGroup?, Boolean, EsportsTeamLoadMoreGamesItemBinding> {
	override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): EsportsTeamLoadMoreGamesItemBinding {
		// Inflate a new view hierarchy from the specified xml resource.
		val root: View = p0.inflate(R.layout.esports_team_load_more_games_item, p1, false)
		
		var rootView: View = root
		// A true flag with a null parent fails at the !! with NullPointerException.
		if (p2) {
			p1!!.addView(root)
		}
		
		// If the button is absent, the exception gives the id's full resource name, which ends in
		// id/load_more_button.
		val loadMoreButton: Button? = ViewFinder.findChildViewById(rootView, R.id.load_more_button) as Button?
		if (loadMoreButton == null) {
			return run {
				val missingId: String = rootView.getResources().getResourceName(R.id.load_more_button)
				throw NullPointerException("Missing required view with ID: " + missingId)
			}
		}
		
		return EsportsTeamLoadMoreGamesItemBinding(
			rootView as ConstraintLayout,
			loadMoreButton
		)
	}
}
