/*
 * Shows one champion build in a bottom sheet: the champion icon, the title, the ordered item path,
 * up to seven final items, the summoner spells, the skill order, and either perks or legacy
 * masteries. onCreateView inflates the binding and registers it with a view-lifecycle observer.
 * onViewCreated reads the build from the fragment arguments, then defers all view filling to
 * AppServices.runWhenReady, skipping it if the fragment is no longer added by then. Taps on icons
 * open EncyclopediaFragment, with a different second argument for each kind of entry. Menu and
 * save actions go through BuildPopupMenuHelper, which reaches the build through buildMenuCallback.
 * onCreateDialog grabs the sheet's behavior once the dialog is shown.
 */
package com.dormetec.fenteria.build

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.shared.core.ItemListBuilder
import app.shared.core.common.binding.BindingHolder
import services.AppServices
import app.shared.core.data.ChampionLibrary
import app.shared.core.data.ItemLibrary
import app.shared.core.data.Mastery
import app.shared.core.data.MasteryLibrary
import app.shared.core.data.SummonerLibrary
import app.shared.core.databinding.FragmentChampionBuildBinding
import app.shared.core.dialog.ErrorDialogFragment
import app.shared.core.encyclopedia.EncyclopediaFragment
import app.shared.core.images.ChampionIconBinder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.abs.ViewBindingLifecycleObserver
import com.dormetec.fenteria.champion_builds.fragments.ChampionFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlin.math.min
import q.w.m_2

class ChampionBuildFragment : BottomSheetDialogFragment(), BindingHolder<FragmentChampionBuildBinding> {
    /**
     * Assigned in onViewCreated before the deferred block runs; buildMenuCallback reads it through
     * a getter, so a menu action before onViewCreated would hit an uninitialized lateinit.
     */
    private lateinit var bc: BuildConcentrate

    /**
     * Stays null until the dialog's show listener runs in onCreateDialog.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Slot order matches finalItemIds index order; the list's size caps how many final items are
     * shown.
     */
    private lateinit var itemViews: List<ImageView>
    private lateinit var sumViews: List<ImageView>

    /**
     * All four libraries are fetched once in init from the AppServices instance.
     */
    private val championLibrary: ChampionLibrary
    private val itemLibrary: ItemLibrary
    private val summonerLibrary: SummonerLibrary
    private val masteryLibrary: MasteryLibrary

    private var showBuildSteps = false

    /**
     * The same callback serves both the more-button menu and the immersive-mode button; its getter
     * reads bc on every access rather than copying it.
     */
    private val buildMenuCallback: BuildPopupMenuHelper.BuildMenuCallback =
        object : BuildPopupMenuHelper.BuildMenuCallback {
            override val buildConcentrate: BuildConcentrate
                get() = bc

            override fun onSaveSuccess() {
                // Skips the snackbar if the save result arrives after the view is gone.
                val view = view ?: return
                val text = view.resources.getText(R.string.build_saved)
                // The action replaces the activity's content container with the build's champion
                // page and adds the change to the back stack, so Back returns to the current
                // screen.
                Snackbar.make(view, text, Snackbar.LENGTH_LONG).setAction(R.string.view) {
                    // The action can fire after the fragment has been detached, when activity is
                    // null; the tap is then ignored.
                    val activity = activity ?: return@setAction
                    val fragment = ChampionFragment.newInstance(
                        ChampionHomeFragment::class.java,
                        buildConcentrate.championId,
                        null
                    )
                    activity.supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.content, fragment)
                        .addToBackStack(null)
                        .commit()
                }.n()
            }

            // The error text and an OK button label are passed to ErrorDialogFragment through its
            // argument bundle under the keys "message" and "positive_text".
            override fun onSaveFailure(error: String) {
                val fragmentManager = parentFragmentManager
                val args = Bundle()
                args.putCharSequence("message", error)
                args.putInt("positive_text", android.R.string.ok)
                val dialog = ErrorDialogFragment()
                dialog.arguments = args
                dialog.D(fragmentManager, "err")
            }
        }

    /**
     * Given to the item-path builder in onViewCreated; the clicked item's id doubles as the
     * encyclopedia fragment's tag.
     */
    private val onItemClickListener: ItemListBuilder.OnItemClickListener =
        object : ItemListBuilder.OnItemClickListener {
            override fun onItemClick(v: View, id: Int) =
                EncyclopediaFragment.newInstanceWithTag(id, 1, id.toString())
                    .D(parentFragmentManager, "sa")
        }

    override var _binding: FragmentChampionBuildBinding? = null
    /**
     * Throws if read before onCreateView has set _binding or after it has been set back to null.
     */
    override val binding: FragmentChampionBuildBinding
        get() = _binding!!

    /**
     * Running at construction means AppServices must already hold its libraries when this fragment
     * is instantiated.
     */
    init {
        val services = AppServices.getInstance()
        championLibrary = services.championLibrary
        itemLibrary = services.itemLibrary
        masteryLibrary = services.masteryLibrary
        summonerLibrary = services.summonerLibrary
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is discarded; the inflated binding root becomes the fragment's
        // view.
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = FragmentChampionBuildBinding.inflate(inflater, container, false)
        val lifecycleOwner = viewLifecycleOwner
        _binding = binding
        // The observer is attached to the view lifecycle, not the fragment lifecycle, and receives
        // this fragment as its BindingHolder.
        lifecycleOwner.lifecycle.addObserver(ViewBindingLifecycleObserver(this))

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Captured here for the BuildPopupMenuHelper calls inside the deferred block below.
        val activity = activity ?: throw RuntimeException("Activity is null!")
        // The argument stored under ARG_BUILD_CONCENTRATE is mandatory; without it view creation
        // fails with a RuntimeException.
        val buildConcentrate = arguments?.getParcelable<BuildConcentrate>(ARG_BUILD_CONCENTRATE)
            ?: throw RuntimeException("Build is null")
        bc = buildConcentrate
        itemViews = listOf(
            binding.item1,
            binding.item2,
            binding.item3,
            binding.item4,
            binding.item5,
            binding.item6,
            binding.item7
        )
        sumViews = listOf(binding.sum1, binding.sum2)

        // The block may run later than onViewCreated, so it checks isAdded before touching views.
        AppServices.getInstance().runWhenReady {
            // safe check
            if (!isAdded) return@runWhenReady

            // Spacing and icon size are converted from dp to pixels and then truncated; at a
            // density of 2.0, 4dp becomes 8px and 40dp becomes 80px.
            m_2.t(
                context
            ).apply {
                layoutResId = R.layout.simple_build_segment
                padding = this@ChampionBuildFragment.resources.getDimensionPixelOffset(R.dimen.padding)
                spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, displayMetrics).toInt()
                absLayout = binding.itemsContainer
                itemIds = (bc.buildItemIds)
                onItemClickListener = this@ChampionBuildFragment.onItemClickListener
                itemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, displayMetrics).toInt()
                useGrayscaleTheme = true
            }.build(true)

            // If the champion id is unknown, the icon gets a fixed drawable and no click listener.
            championLibrary.getChampionInfo(bc.championId)?.let { championInfo ->
                binding.championIcon.let { championIcon ->
                    ChampionIconBinder.bindIconTo(championIcon, championInfo)
                    championIcon.setOnClickListener {
                        val fragment = EncyclopediaFragment.newInstance(championInfo.id, 0)
                        childFragmentManager
                            .beginTransaction()
                            .add(fragment, "champ_encyclopedia")
                            .commitAllowingStateLoss()
                    }
                }
            } ?: binding.championIcon
                .setImageResource(2131230923)

            binding.title.text = bc.title
            val itemIds = bc.finalItemIds

            // For example, 9 final items fill slots 0 to 6 and the last two are dropped; 4 items
            // fill slots 0 to 3 and leave 3 slots for the placeholder loop below.
            val size = min(itemViews.size, itemIds.size)

            binding.immersiveModeButton
                .setOnClickListener {
                    if (isAdded) {
                        BuildPopupMenuHelper.handleAction(
                            activity,
                            R.id.immersiveMode,
                            buildMenuCallback
                        )
                    }
                }

            BuildPopupMenuHelper.bindMenu(
                activity,
                binding.moreButton,
                buildMenuCallback
            )

            var i = 0
            while (i < size) {
                // An id the library cannot resolve shows the missing-item icon and gets no click
                // listener.
                val item = itemLibrary.getItemInfo(itemIds[i])

                if (item != null) {
                    ChampionIconBinder.bindIconTo(itemViews[i], item)
                    // The listener reads this tag back instead of capturing item, so it opens
                    // whatever id is stored on the view.
                    itemViews[i].tag = item.id
                    itemViews[i].setOnClickListener { view ->
                        val fragment = EncyclopediaFragment.newInstance(view.tag as Int, 1)
                        childFragmentManager
                            .beginTransaction()
                            .add(fragment, "item_encyclopedia")
                            .commitAllowingStateLoss()
                    }
                } else {
                    itemViews[i].setImageResource(R.drawable.ic_item_missing)
                }
                i++
            }
            // Continues from the i left by the loop above, so only the unfilled trailing slots get
            // the placeholder drawable.
            if (size < itemViews.size) {
                while (i < itemViews.size) {
                    itemViews[i].setImageResource(2131230884)
                    i++
                }
            }

            // summoners
            sumViews
                .zip(bc.summonerIds?.asList() ?: emptyList())
                .forEach { (view, id) ->
                    ChampionIconBinder.bindIconTo(view, summonerLibrary.getSummonerInfo(id))
                }

            // The skill order is set for both perk and mastery builds.
            binding.skillSequenceView.skillSequence = bc.skillSequence
            // Perk builds hide the mastery and rune views; other builds hide the perk view and
            // show masteries plus a notice in place of the runes.
            if (bc.hasPerks) {
                binding.run {
                    masteryView.visibility = View.GONE
                    runesContainer.visibility = View.GONE
                    perksView.apply {
                        perkBuild = bc.perkBuild
                        setOnPerkClickListener { _, _, perk ->
                            if (isAdded) {
                                // Unlike the other encyclopedia taps, this one goes through
                                // parentFragmentManager and is guarded by isAdded.
                                val fragment = EncyclopediaFragment.newInstance(perk.id, 2)
                                parentFragmentManager
                                    .beginTransaction()
                                    .add(fragment, "sa")
                                    .commitAllowingStateLoss()
                            }
                        }
                    }
                }
            } else {
                binding.apply {
                    perksView.visibility = View.GONE
                    masteryView.apply {
                        masteryLibrary = this@ChampionBuildFragment.masteryLibrary
                        mastery = bc.mastery

                        setOnMasteryClickListener { mastery: Mastery ->
                            val fragment = EncyclopediaFragment.newInstance(mastery.id, 100)
                            childFragmentManager
                                .beginTransaction()
                                .add(fragment, "mastery_encyclopedia")
                                .commitAllowingStateLoss()
                        }
                    }

                    runesContainer.apply {
                        val inflater = LayoutInflater.from(this.context)
                        // Clearing first means a repeat run still leaves exactly one notice view
                        // in the container.
                        removeAllViews()
                        addView(
                            inflater.inflate(R.layout.runes_too_old_view, this, false)
                        )
                    }
                }
            }
        }
    }

    /**
     * The sheet container is looked up only in the show listener; if design_bottom_sheet is
     * missing, the cast to FrameLayout throws there.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialogInterface: DialogInterface ->
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
                    w = true
                    k(BottomSheetBehavior.STATE_EXPANDED)
                }
                this@ChampionBuildFragment.bottomSheetBehavior = bottomSheetBehavior
            }
        }
    }

    companion object {
        private const val TAG = "ChampionBuildFragment"
        /**
         * The key under which onViewCreated expects the BuildConcentrate parcelable.
         */
        private const val ARG_BUILD_CONCENTRATE = "build_concentrate"
    }
}
