/*
 * Fits the (LayoutInflater, ViewGroup?, Boolean) shape of a binding inflate function and builds
 * the empty-item binding. The layout is always inflated unattached and is added to parent only
 * when attachToRoot is true. Its root must be a TextView.
 */
package com.dormetec.fenteria.player.infographics

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import app.ui.binding.PlayerInfographicsEmptyItemBinding

import com.dormetec.fenteria.R

object EmptyItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> PlayerInfographicsEmptyItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): PlayerInfographicsEmptyItemBinding {
        val rootView = inflater.inflate(
            R.layout.player_infographics_empty_item,
            parent,
            false
        )
        if (attachToRoot) {
            // A null parent with attachToRoot true throws here.
            parent!!.addView(rootView)
        }
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        return PlayerInfographicsEmptyItemBinding(rootView as TextView)
    }
}
