/*
 * Shows one summoner spell's icon, name and description, chosen by the integer "arg_id" argument.
 * It waits for the shared library to load and then fills the views a single time. There is no list
 * or view model.
 */
package com.dormetec.fenteria.encyclopedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.BaseBindingFragment2
import databinding.SummonerInfoBinding
import services.AppServices
import app.build.SummonerSpellCache
import common.fromHtml
import common.loadImage

class SummonerInfoFragment : BaseBindingFragment2<SummonerInfoBinding>() {
    /**
     * Assigned in onViewCreated before loading starts, so finishLoading can use it.
     */
    private lateinit var summonerLibrary: SummonerSpellCache

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(SummonerInfoBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val b = AppServices.getLibrary()
        summonerLibrary = b.summonerLibrary

        b.loadAllIfNeeded(false) { finishLoading() }
    }

    // Shows the spell's page ("arg_id"): its icon, name and description.
    private fun finishLoading() {
        // Guards against the load callback arriving after the fragment was detached or its view
        // destroyed.
        if (!isAdded || view == null) return
        // When no spell matches the id, it returns and leaves the views as inflated.
        val spell = summonerLibrary.getSumById(requireArguments().getInt("arg_id")) ?: return
        requireBinding().icon.loadImage(spell)
        requireBinding().name.text = spell.name
        // The description is rendered from HTML markup rather than shown as plain text.
        requireBinding().description.text = spell.description.fromHtml()
    }
}
