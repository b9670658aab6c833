/*
 * Shows one saved build and keeps it current after edits. The entry comes from saved state if
 * present, otherwise from the navigation arguments, and updateEntry replaces it after a successful
 * save. onSaveInstanceState writes the current entry back, so a recreated screen shows the saved
 * edit. Nothing is drawn until the static libraries finish loading and reloadBuild calls
 * bindBuild, which redraws the whole build from entry each time. An edit returns through the back
 * stack's saved state, is saved to the database and then redrawn; a delete closes the screen only
 * when it succeeds.
 */
package com.dormetec.fenteria.mybuild

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.build.SummonerSpellCache
import app.build.ui.AddOrEditBuildAction
import app.champions.ChampionRepository
import app.items.ItemDatabase
import app.perks.PerksLibrary
import binding.MyBuildDetailsBinding
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.build.buildTypeIconRes
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.library.LibraryManager
import app.ui3.UiUtils
import javax.inject.Inject

/**
 * One saved build: champion, name, type, summoner spells, item segments, skill order, runes and
 * notes. Opened from the list of all builds (argument "entry"). The menu edits the build (the
 * edited build comes back under AddOrEditBuildFragment.RESULT_BC_ENTRY and is saved here) or
 * deletes it.
 */
class MyBuildDetailsFragment : Hilt_MyBuildDetailsFragment<MyBuildDetailsBinding>() {
    @Inject
    lateinit var championLibrary: ChampionRepository

    @Inject
    lateinit var summonerLibrary: SummonerSpellCache

    @Inject
    lateinit var perksLibrary: PerksLibrary

    @Inject
    lateinit var itemLibrary: ItemDatabase

    @Inject
    lateinit var dbHelper: CustomUserDataDbHelper

    @Inject
    lateinit var libraryManager: LibraryManager

    private lateinit var entry: DbBcEntry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the nav argument, because after an edit entry holds
        // the saved build rather than the one the screen was opened with.
        entry = savedInstanceState?.let { BundleCompat.getEntry(it) }
            ?: MyBuildDetailsFragmentArgs.fromBundle(requireArguments()).entry
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(MyBuildDetailsBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An edited build comes back from AddOrEditBuildFragment through this entry's saved state.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<DbBcEntry>(AddOrEditBuildFragment.RESULT_BC_ENTRY)
            ?.observe(viewLifecycleOwner) { edited ->
                if (edited != null) {
                    // The key is removed before saving, which consumes the result so the same
                    // edited build is handled once.
                    findNavController().currentBackStackEntry?.savedStateHandle
                        ?.remove<DbBcEntry>(AddOrEditBuildFragment.RESULT_BC_ENTRY)
                    // The first entry of the returned list is taken as the saved build. The screen
                    // is redrawn only when the save succeeded and that entry exists, while
                    // BuildActionHandler gets the outcome in every case, failure included.
                    dbHelper.saveEntry(edited) { saved: Boolean, list: List<DbBcEntry>?, e: CustomUserDataDbHelper.DbException? ->
                        val savedEntry = list?.firstOrNull()
                        if (saved && savedEntry != null) {
                            updateEntry(this, savedEntry)
                        }
                        BuildActionHandler(this, 1, edited.bc).invoke(saved, list, e)
                    }
                }
            }

        // The provider is tied to the view's lifecycle at RESUMED, so the menu shows only while
        // this screen is resumed and is removed along with the view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_my_build_details, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Unknown ids return false so that other menu providers can handle them.
                when (menuItem.itemId) {
                    R.id.edit_item -> {
                        // Passes the current entry, so a second edit starts from the saved result
                        // of the first.
                        findNavController().navigate(AddOrEditBuildAction(entry.bc.championId, entry))
                    }
                    R.id.delete_item -> {
                        dbHelper.deleteBuilds(listOf(entry), MyBuildDetailsCallback(this@MyBuildDetailsFragment, 1))
                    }
                    else -> return false
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The build is drawn only after this load completes; see reloadBuild.
        libraryManager.loadAllIfNeeded(false, FragmentCallbackDispatcher(5, this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SIS_ENTRY, entry)
    }

    private fun bindBuild() {
        // Callbacks may arrive after the view is gone, and without a binding there is nothing to
        // draw.
        if (!hasBinding()) return
        val b = requireBinding()
        val bc = entry.bc
        val context = requireContext()

        b.progressBar.visibility = View.GONE
        (activity as? AppCompatActivity)?.supportActionBar?.title = bc.name

        b.buildName.text = bc.name
        val champion = championLibrary.getChampionById(bc.championId)
        // An unknown champion id leaves the name, icon and click as the layout has them.
        if (champion != null) {
            b.championName.text = champion.name
            UiUtils.loadImageDefault(b.championIcon, champion)
            b.championLayout.setOnClickListener(BuildItemClickListener(champion, 4, this))
        }

        val type = bc.buildType
        if (type != null) {
            b.buildTypeIcon.setImageResource(type.buildTypeIconRes())
            b.buildTypeIcon.visibility = View.VISIBLE
        } else {
            b.buildTypeIcon.visibility = View.GONE
        }

        // There are two fixed slots. A missing array, a short array or an unknown id clears that
        // slot's image and click, so a redraw never keeps the previous spell. For example, [4]
        // fills slot one with spell 4 and clears slot two.
        val sums = bc.summonerSpells ?: IntArray(0)
        for ((i, iv) in listOf(b.summoner1, b.summoner2).withIndex()) {
            val sum = if (i < sums.size) summonerLibrary.getSumById(sums[i]) else null
            if (sum != null) {
                UiUtils.loadImageDefault(iv, sum)
                iv.setOnClickListener(BuildItemClickListener(sum, 5, this))
            } else {
                iv.setImageDrawable(null)
                iv.setOnClickListener(null)
            }
        }

        // The container is rebuilt from empty on each bind, so repeated binds do not stack rows.
        b.itemsContainer.removeAllViews()
        // Converts 40dp to pixels; at density 2.75 this gives 110.
        val iconSize = (40 * context.resources.displayMetrics.density).toInt()
        for (segment in bc.itemBuildConcentrate) {
            val title = TextView(context)
            // A non-blank description is used; otherwise the title falls back to the segment tag's
            // string.
            title.text = segment.description?.takeIf { it.isNotBlank() } ?: getString(segment.tag.stringId)
            b.itemsContainer.addView(title)
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            for (itemId in segment.items) {
                // Unknown item ids are skipped, so a row can be shorter than the segment's list.
                val item = itemLibrary.getItem(itemId) ?: continue
                val iv = ImageView(context)
                UiUtils.loadImageDefault(iv, item)
                row.addView(iv, LinearLayout.LayoutParams(iconSize, iconSize))
            }
            b.itemsContainer.addView(row)
        }

        val skills = bc.skillSequence
        if (skills != null) {
            b.skillSequenceView.visibility = View.VISIBLE
            b.skillSequenceView.setSkillSequence(skills)
        } else {
            b.skillSequenceView.visibility = View.GONE
        }

        if (bc.hasPerks) {
            b.perksView.visibility = View.VISIBLE
            b.perksView.setPerkBuild(bc.perks)
            b.perksView.onPerkClickListener = PerkInfoLauncher(this, 2)
        } else {
            b.perksView.visibility = View.GONE
        }

        b.notesText.text = bc.buildNotes
        // The notes are hidden when they are null, empty or whitespace only.
        b.notesText.visibility = if (bc.buildNotes.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    companion object {
        private const val SIS_ENTRY = "entry"

        private object BundleCompat {
            fun getEntry(bundle: Bundle): DbBcEntry? {
                // The bundle needs DbBcEntry's class loader to unmarshal the parcelable.
                bundle.classLoader = DbBcEntry::class.java.classLoader
                @Suppress("DEPRECATION")
                return bundle.getParcelable(SIS_ENTRY)
            }
        }

        /** Runs once the static data is loaded. */
        @JvmStatic
        fun reloadBuild(fragment: MyBuildDetailsFragment) {
            // The load callback may arrive after the fragment has been removed.
            if (!fragment.isAdded) return
            fragment.bindBuild()
        }

        /** Shows the build as it was saved after an edit. */
        @JvmStatic
        fun updateEntry(fragment: MyBuildDetailsFragment, entry: DbBcEntry) {
            // The entry is stored even when the fragment is not added, so a later bind or saved
            // state uses the saved build.
            fragment.entry = entry
            if (fragment.isAdded) fragment.bindBuild()
        }

        /** After a delete the screen closes; the list reloads its builds when shown again. */
        @JvmStatic
        fun onBuildDeleted(fragment: MyBuildDetailsFragment, deleted: Boolean) {
            // A failed delete leaves the screen open.
            if (deleted && fragment.isAdded) {
                fragment.findNavController().navigateUp()
            }
        }
    }
}
