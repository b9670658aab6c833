package com.dormetec.fenteria.summoner_lookup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class SummonerProfileFragmentItemAnimator : DefaultItemAnimator() {
	/**
	 * Returning false makes DefaultItemAnimator use a separate holder for a progress row's change
	 * animation.
	 */
	override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
		// progress rows are not reused on change; all other view holders are
		return viewHolder !is SummonerInfoAdapter.ProgressViewHolder
	}
}
