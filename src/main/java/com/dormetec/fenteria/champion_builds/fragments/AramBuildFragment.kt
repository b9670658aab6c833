/*
 * Shows one ARAM build passed in through the navigation arguments: the champion's name and icon,
 * the first summoner spell pair, the runes, and the starting, core and situational items.
 * onViewCreated reads the build and sets the toolbar title from the champion repository. It then
 * fills the ability key map from the caster layout preference and asks the library manager to load
 * its data. The views are filled only later, in onDownloadFinished, once that load completes.
 * Spell icons share one click listener and item icons another, and each icon carries its id in its
 * tag.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.fragment.navArgs
import binding.AramBuildBinding
import app.champion.ui.AramBuildFragmentArgs
import app.champion.ui.AramBuildClickListener
import app.champion.ui.AramBuildMenuCallback
import app.champion.ui.AramBuildMenuProvider
import app.champions.ChampionRepository
import app.build.SummonerSpellCache
import app.items.ItemDatabase
import app.settings.AppPreferences
import app.callbacks.ActionFunction
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.build.OtherBuild
import dagger.hilt.android.AndroidEntryPoint
import fragments.FragmentShower
import javax.inject.Inject
import toolbar.setupToolbar
import android.widget.ImageView
import app.ui3.DensityUtils

@AndroidEntryPoint
class AramBuildFragment : Hilt_AramBuildFragment<AramBuildBinding>() {
    @Inject lateinit var itemLibrary: ItemDatabase
    @Inject lateinit var libraryManager: LibraryManager
    @Inject lateinit var championLibrary: ChampionRepository
    @Inject lateinit var summonerSpellCache: SummonerSpellCache

    /**
     * Set from the navigation arguments in onViewCreated; reading it before then throws, because
     * it is lateinit.
     */
    private lateinit var aramBuild: OtherBuild.AramBuild
    private val navArgs: AramBuildFragmentArgs by navArgs()
    private val keyClickListener = AramBuildClickListener(this, 0)
    private val itemClickListener = AramBuildClickListener(this, 1)
    private val keyMap = HashMap<Char, Char>()
    private val builder = StringBuilder()
    private lateinit var inflater: LayoutInflater
    /**
     * Stays null until onDownloadFinished finds the build's champion, so every caller must handle
     * null.
     */
    var menuCallback: AramBuildMenuCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(AramBuildBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: throw RuntimeException("Context is null in onViewCreated")
        aramBuild = navArgs.build

        // If the repository has not loaded yet, the title is empty; if it has loaded but the id is
        // unknown, the title is null.
        val title = if (championLibrary.isLoaded) championLibrary.getChampion(aramBuild.champId)?.name else ""
        setupToolbar(this, title, true, false, 21, false, 44)
        (requireActivity() as MainActivity).getToolbar().subtitle = getString(R.string.aram)

        inflater = LayoutInflater.from(context)

        // The preference defaults to false. With it on, Q is shown as A and W as Z, while E and R
        // are unchanged; with it off, each letter maps to itself.
        if (AppPreferences.preferences.getBoolean(context.getString(R.string.new_caster_layout_key), false)) {
            keyMap['Q'] = 'A'
            keyMap['W'] = 'Z'
            keyMap['E'] = 'E'
            keyMap['R'] = 'R'
        } else {
            keyMap['Q'] = 'Q'
            keyMap['W'] = 'W'
            keyMap['E'] = 'E'
            keyMap['R'] = 'R'
        }

        // The build is drawn in the callback rather than here, so the champion, spell and item
        // lookups run against loaded data.
        libraryManager.loadAllIfNeeded(false) { onDownloadFinished() }
        bindToolbarLifecycle(AramBuildMenuProvider(this))
    }

    private fun onDownloadFinished() {
        // The view may be gone by the time the library has loaded.
        if (!hasBinding()) return
        val binding = requireBinding()
        val champion = championLibrary.getChampion(aramBuild.champId)
        FragmentShower.loadIcon(binding.imgChamp, champion)
        binding.tvChamp.text = champion?.name
        // The first summoner spell pair; a tap opens the spell's page.
        for (spellId in aramBuild.sums?.firstOrNull()?.items.orEmpty()) {
            // Spell ids the cache does not return are skipped, so fewer than two icons may appear;
            // a null spell list or an empty first pair adds none.
            summonerSpellCache.getSumById(spellId)?.let { spell ->
                val icon = ImageView(context)
                // Each icon is a fixed square whose side comes from DensityUtils.dpToPx(32f),
                // truncated to whole pixels.
                val size = DensityUtils.dpToPx(32f).toInt()
                icon.layoutParams = LinearLayout.LayoutParams(size, size)
                FragmentShower.loadIcon(icon, spell)
                // The tag holds the spell id, because every spell icon shares keyClickListener.
                icon.tag = spellId
                icon.setOnClickListener(keyClickListener)
                binding.parentSummonerSpells.addView(icon)
            }
        }
        binding.parentRunes.setPerkBuild(aramBuild.perks?.items)

        // A null items block or a null list falls back to an empty array, which leaves that row
        // empty.
        populateItems(binding.parentStartingItems, aramBuild.items?.start ?: IntArray(0))
        populateItems(binding.parentCoreItems, aramBuild.items?.core ?: IntArray(0))
        populateItems(binding.parentMiscItems, aramBuild.items?.situ ?: IntArray(0))
        // The build menu saves, shows or shares this build.
        if (champion != null) menuCallback = AramBuildMenuCallback(this, champion, aramBuild)
    }

    /**
     * Adds one square icon per item id in array order, skipping ids the item database does not
     * return. Existing children are kept, so filling one layout twice shows each icon twice.
     */
    private fun populateItems(layout: LinearLayout, ids: IntArray) {
        for (itemId in ids) {
            itemLibrary.getItem(itemId)?.let { item ->
                val imageView = ImageView(layout.context)
                val size = DensityUtils.dpToPx(32f).toInt()
                imageView.layoutParams = LinearLayout.LayoutParams(size, size)
                FragmentShower.loadIcon(imageView, item)
                // The tag holds the item's own id, because every item icon shares
                // itemClickListener.
                imageView.tag = item.id
                imageView.setOnClickListener(itemClickListener)
                layout.addView(imageView)
            }
        }
    }

}
