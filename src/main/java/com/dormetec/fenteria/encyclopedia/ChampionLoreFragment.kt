package com.dormetec.fenteria.encyclopedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.champions.ChampionInfo2
import app.encyclopedia.ChampionLoreFragmentArgs
import app.image.ImageUtils
import app.ui3.UiUtils
import coil.load
import com.dormetec.fenteria.encyclopedia.universe.ChampionDto
import com.dormetec.fenteria.view.LoadingView
import app.encyclopedia.WebsiteLoadListener
import app.ui.binding.ChampionLoreBinding
import app.ui2.BaseBindingFragment2
import com.dormetec.fenteria.encyclopedia.website_adapter.ChampionDtoWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.library.LibraryManager

/**
 * A champion's lore: splash art, name, title and biography, read from the universe site for the
 * champion named by the args. WebsiteLoadListener (kind 0) hands the result to ChampionActionTask
 * (kind 4), which fills the page on the UI thread.
 */
class ChampionLoreFragment : BaseBindingFragment2<ChampionLoreBinding>() {
    private val args by navArgs<ChampionLoreFragmentArgs>()
    private var loader: WebsiteAdapterLoader? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(ChampionLoreBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().closeButton.setOnClickListener { onCloseClicked() }
        val champion = LibraryManager.instance!!.championLibrary.getChampionById(args.championId) ?: return
        loader = WebsiteAdapterLoader().apply {
            add(ChampionDtoWebsiteAdapter(), LORE_URL + champion.key.lowercase() + "/index.json", "__LORE_" + champion.key)
            addOnLoadedListener(WebsiteLoadListener(this@ChampionLoreFragment, 0, champion))
            load()
        }
    }

    override fun onDestroyView() {
        loader?.cancel()
        super.onDestroyView()
    }

    fun postToUiThread(task: Runnable) {
        view?.post(task)
    }

    /** Posts a deferred step (ChampionActionTask kind 4 fills the page from the loaded lore). */
    fun postToUiThread(task: () -> Any?) {
        view?.post { task() }
    }

    fun onCloseClicked() {
        findNavController().popBackStack()
    }

    companion object {
        const val LORE_URL = "https://universe.example/v1/en_us/champions/"
    }
}
