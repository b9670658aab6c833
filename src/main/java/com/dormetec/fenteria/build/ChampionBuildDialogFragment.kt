/*
 * Shows one BuildConcentrate, passed in the fragment arguments, as a dialog with the champion
 * icon, name, item build segments, final items, summoner spells, skill sequence and perks.
 * onCreateView inflates the binding and clears it when the view is destroyed, and onStart sets the
 * dialog width. onViewCreated reads the build and fails if it is absent, then defers populateViews
 * until libraryManager has loaded. Tapping an item opens an encyclopedia dialog on that item. The
 * menu button and action button both route through BuildPopupMenuHelper with buildMenuCallback,
 * which supplies bc and shows messages in an ArgsFragment.
 */
package com.dormetec.fenteria.build

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import app.build.ui.ItemClickListener
import app.util.UiHelpers
import app.champions.ChampionRepository
import databinding.ChampionBuildDialogBinding
import app.ui3.DensityUtils
import app.dialogs.ArgsFragment
import fragments.FragmentShower
import app.functions.ThreeArgFunction
import app.views.ImageViewFactory
import coil.load
import app.items.ItemDatabase
import compat.BundleUtils
import app.build.SummonerSpellCache

import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.library.LibraryManager
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import kotlin.math.min

class ChampionBuildDialogFragment : Hilt_ChampionBuildDialogFragment() {

    companion object {
        /**
         * Argument key for the BuildConcentrate parcelable; onViewCreated throws if it is missing.
         */
        private const val ARG_BUILD_CONCENTRATE = "build_concentrate"
    }

    @Inject
    lateinit var itemLibrary: ItemDatabase

    @Inject
    lateinit var championLibrary: ChampionRepository

    @Inject
    lateinit var libraryManager: LibraryManager

    @Inject
    lateinit var summonerLibrary: SummonerSpellCache

    /**
     * Valid only between onCreateView and the view's ON_DESTROY; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: ChampionBuildDialogBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, so getConcentrate called earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bc: BuildConcentrate

    /**
     * Seven final-item slots and two summoner slots, collected in onViewCreated before
     * populateViews runs.
     */
    private lateinit var itemViews: List<ImageView>
    private lateinit var sumViews: List<ImageView>

    /**
     * A single callback shared by the overflow menu and the action button.
     */
    private val buildMenuCallback = object : BuildPopupMenuHelper.BuildMenuCallback {
        override fun getConcentrate() = bc

        override fun onDismiss() {
            // checkNotNull throws IllegalStateException if the fragment's view is already gone.
            Snackbar.make(checkNotNull(view), R.string.dialog_save_build_can_not_undo_message,
                    Snackbar.LENGTH_LONG).setAction(
                    R.string.undo
            ) {
            }.show()
        }

        // Shows the message in a dialog with one OK button, tagged "err".
        override fun onMessage(msg: String) {
            val fm = parentFragmentManager

            val args = Bundle()
            args.putCharSequence("message", msg)
            args.putInt("positive_text", android.R.string.ok)

            val f = ArgsFragment()
            f.arguments = args
            f.show(fm, "err")
        }
    }

    /**
     * Opens an encyclopedia dialog on the Item page, passing the item id both as an int and as a
     * string hint (item 3031 gives hint "3031").
     */
    private val onItemClickListener = object : ItemClickListener {
        override fun onItemClick(v: View, itemId: Int) {
            val fm = parentFragmentManager

            val type = EncyclopediaFragment.PageType.Item
            val hint = itemId.toString()

            val newFragment = EncyclopediaDialogFragment()
            val args = UiHelpers.bundleOfInt(itemId, "id")
            args.putSerializable("type", type)
            args.putString("hint", hint)
            args.putBoolean("isDialog", true)

            newFragment.arguments = args
            newFragment.show(fm, "sa")
        }
    }

    override fun onCreate(e: Bundle?) {
        super.onCreate(e)
        setStyle(
            STYLE_NO_TITLE,
            R.style.Theme_MyApplication_Dialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // The view returned by super is discarded; the inflated binding root is used instead.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = ChampionBuildDialogBinding.inflate(inflater, container, false)

        // Drops the binding once the view is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                _binding = null
            }
        })

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is embedded rather than shown as a dialog; then the
        // window sizing is skipped.
        val dialog = dialog
        if (dialog != null) {
            // The width comes from a dimension resource, and the height fills the screen.
            val width = requireContext().resources.getDimensionPixelSize(R.dimen.dialog_width)
            checkNotNull(dialog.window).setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // The activity is captured here because the menu helpers need it later, inside callbacks.
        val activity = activity ?: throw RuntimeException("Activity is null!")

        val args = arguments
        val bc = if (args != null) BundleUtils.getParcelable(args, ARG_BUILD_CONCENTRATE, BuildConcentrate::class.java) else null
        if (bc != null) {
            this.bc = bc
            binding.apply {
                itemViews = listOf(item1, item2, item3, item4, item5, item6, item7)
                sumViews = listOf(summoner1, summoner2)
            }
            // The views are filled only after the libraries load, and this callback may fire after
            // the fragment has detached.
            libraryManager.loadAllIfNeeded(false) {
                populateViews(context, activity)
            }
        } else {
            throw RuntimeException("Build is null")
        }
    }

    private fun populateViews(context: Context, activity: FragmentActivity) {
        // Stops work when the callback arrives after the fragment has been removed, since
        // resources and binding would no longer be usable.
        if (!isAdded) {
            return
        }

        // Configures the segmented item-build layout, and rebuild() then draws
        // bc.itemBuildConcentrate into itemBuildLayout.
        val b = ImageViewFactory.createLayoutBuilder(context, itemLibrary).apply {
            segmentLayoutRes = R.layout.segment_list_item
            separatorBottomMargin = resources.getDimensionPixelOffset(R.dimen.margin_medium)
            itemSpacing = DensityUtils.dpToPx(4f).toInt()
            parent = binding.itemBuildLayout
            items = bc.itemBuildConcentrate
            selectionHandler = onItemClickListener
            itemSize = DensityUtils.dpToPx(40f).toInt()
            compact = true
        }

        b.rebuild()

        val champion = championLibrary.getChampionById(bc.championId)
        FragmentShower.loadIcon(binding.championImage, champion) {}
        // The champion icon becomes clickable only when the id resolves to a champion.
        champion?.let {
            binding.championImage.setOnClickListener(ChampionBuildClickListener(this, 1))
        }
        binding.buildName.text = bc.name

        val itemIds = bc.finalItems
        // With 9 final items only 7 are shown. With 4, slots 0–3 get icons and slots 4–6 get the
        // empty drawable.
        val completeItemBuildToShow = min(itemViews.size, itemIds.size)

        binding.actionButton.setOnClickListener { showBuildMenu(activity) }
        BuildPopupMenuHelper.bindMenuClick(
           activity,
           binding.menuButton,
           buildMenuCallback
        )

        for (i in 0 until completeItemBuildToShow) {
            val item = itemLibrary.getItem(itemIds[i])
            FragmentShower.loadIcon(itemViews[i], item) {}
            item?.let {
                // The item id is stored as the tag so that the shared click handler can read it
                // back as an Int.
                itemViews[i].tag = it.id
                itemViews[i].setOnClickListener { v -> onItemClickListener.onItemClick(v, v.tag as Int) }
            }
        }
        if (completeItemBuildToShow < itemViews.size) {
            for (i in completeItemBuildToShow until itemViews.size) {
                itemViews[i].load(R.drawable.r_empty)
            }
        }

        // A null spell list becomes empty. zip stops at the shorter list, so one spell fills only
        // summoner1.
        val sumIds = bc.summonerSpells?.toList() ?: emptyList()

        sumViews.zip(sumIds).forEach { (imageView, sumId) ->
            val sum = summonerLibrary.getSumById(sumId)
            FragmentShower.loadIcon(imageView, sum) {}
        }

        binding.skillSequenceView.setSkillSequence(bc.skillSequence)

        // The perks view is hidden entirely when the build carries no perks.
        if (bc.hasPerks) {
            binding.perksView.setPerkBuild(bc.perks)
            binding.perksView.onPerkClickListener = ThreeArgFunction { id, rect, perk -> BuildAnalysisHandler(this, 2)(id, rect, perk) }
        } else {
            binding.perksView.visibility = View.GONE
        }
    }

    /**
     * Acts as if the save-build-for-champion menu entry was chosen, and does nothing once the
     * fragment is detached.
     */
    fun showBuildMenu(activity: FragmentActivity) {
        if (isAdded) {
            BuildPopupMenuHelper.onMenuItemClicked(
                    activity,
                    R.id.nav_save_build_for_champ,
                    buildMenuCallback
            )
        }
    }
}
