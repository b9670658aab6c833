/*
 * Shows one saved build, passed in as a parcelable BuildConcentrate: the champion icon, the title,
 * seven item slots, two summoner spells, the skill order, and either perks or the older mastery
 * digest. onViewCreated reads the build from the arguments and gathers the item and spell image
 * views. It then hands load to DataRepository.instance.execute, and load fills the views and wires
 * their click listeners. Taps on icons open EncyclopediaFragment instances, and save results and
 * errors from BuildPopupMenuHelper come back through BuildMenuCallback. MainActivity is told the
 * build is shown on view creation and on back stack changes, and told it is hidden on view
 * destruction.
 */
package com.dormetec.fenteria.build

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.transition.TransitionManager
import b.w.ia
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.champion_builds.fragments.ChampionFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.view.CircleImageView
import com.dormetec.fenteria.view.MasteryDigestView
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.SkillSequenceView
import com.dormetec.fenteria.view.SquareImageView
import com.google.android.material.snackbar.Snackbar
import core.shared.app.ItemsAdapterBuilder
import core.shared.app.base.ui.BaseFragment
import core.shared.app.data.ChampionRepository
import core.shared.app.data.DataRepository
import core.shared.app.data.ItemRepository
import core.shared.app.data.MasteryRepository
import core.shared.app.data.SpellRepository
import core.shared.app.dialog.ErrorDialogFragment
import core.shared.app.encyclopedia.EncyclopediaFragment
import core.shared.app.image.ImageLoader
import org.apmem.tools.layouts.FlowLayout

class BuildFragment : BaseFragment() {
    /**
     * Lets BuildPopupMenuHelper report back to this fragment. It keeps the fragment itself, so
     * each callback reads view, activity or fragmentManager at the moment it is called.
     */
    private class BuildMenuCallback(private val fragment: BuildFragment) : BuildPopupMenuHelper.BuildMenuCallback {
        override fun onSaveSuccess() {
            // Skips the snackbar if the save finishes after the view is destroyed.
            val rootView = fragment.view ?: return
            Snackbar.make(rootView, R.string.build_saved, Snackbar.LENGTH_LONG)
                    .setAction(R.string.view) {
                        // The View action opens the home page of this build's champion in
                        // R.id.content and adds it to the back stack, so Back returns here. It
                        // does nothing if the fragment has no activity.
                        val activity = fragment.activity
                        if (activity != null) {
                            val frag = ChampionFragment.newInstance(ChampionHomeFragment::class.java,
                                    fragment.bc.championId, null)
                            activity.supportFragmentManager.beginTransaction()
                                    .replace(R.id.content, frag)
                                    .addToBackStack(null)
                                    .commit()
                        }
                    }.show()
        }

        override fun showError(error: String) {
            val fragmentManager = fragment.fragmentManager
            if (fragmentManager != null) {
                // The message and button text go to ErrorDialogFragment under the keys message and
                // positive_text. If the fragment has no fragment manager, the error is dropped.
                val args = Bundle()
                args.putCharSequence("message", error)
                args.putInt("positive_text", android.R.string.ok)
                ErrorDialogFragment().also { it.arguments = args }
                        .show(fragmentManager, "err")
            }
        }

        /**
         * Read through a getter, so the helper gets the build that onViewCreated assigned. Any
         * access before then throws, because bc is lateinit.
         */
        override val buildConcentrate: BuildConcentrate
            get() = fragment.bc

    }

    private lateinit var bc: BuildConcentrate
    /**
     * The slot views in order item1 to item7, which load matches by index against bc.items.
     */
    private lateinit var itemViews: List<ImageView>
    private lateinit var sumViews: List<ImageView>

    /**
     * Whether the build-steps panel is expanded. It starts false, and the toggleBuildSteps button
     * flips it.
     */
    private var showBuildSteps: Boolean = false

    /**
     * When a back stack change makes this fragment the one in R.id.content again, it tells
     * MainActivity the build is shown. The isAdded check skips the call while the fragment is
     * detached.
     */
    private val backStackChangeListener = FragmentManager.OnBackStackChangedListener {
        val manager = fragmentManager
        val currentFragment = manager?.findFragmentById(R.id.content)
        if (currentFragment === this@BuildFragment && isAdded) {
            (activity as MainActivity).onBuildShown()
        }
    }

    private val buildMenuCallback = BuildMenuCallback(this)

    private val onItemClickListener = object : ItemsAdapterBuilder.OnItemClickListener {
        override fun onItemClick(v: View, itemId: Int) {
            val manager = fragmentManager ?: return
            EncyclopediaFragment.newDialogInstance(itemId, 1, itemId.toString())
                    .show(manager, "sa")
        }
    }

    private val championLibrary: ChampionRepository
    private val itemLibrary: ItemRepository
    private val masteryLibrary: MasteryRepository
    private val summonerLibrary: SpellRepository

    /**
     * The repositories are fetched once from the DataRepository singleton when the fragment is
     * built, and every lookup in load uses these references.
     */
    init {
        DataRepository.instance.also {
            championLibrary = it.championRepository
            itemLibrary = it.itemRepository
            masteryLibrary = it.masteryRepository
            summonerLibrary = it.spellRepository
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_build, container, false)
        // Kept in rootView, which load later casts to ViewGroup for the expand transition.
        this.rootView = rootView
        return this.rootView
    }

    /**
     * Undoes onViewCreated: tells MainActivity the build is hidden and removes the back stack
     * listener, so a destroyed view is not announced again.
     */
    override fun onDestroyView() {
        (activity as MainActivity).onBuildHidden()
        fragmentManager?.removeOnBackStackChangedListener(backStackChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = context ?: throw RuntimeException("Context null in onViewCreated")
        val activity = activity ?: throw RuntimeException("Activity is null!")

        val mainActivity = activity as MainActivity
        mainActivity.onBuildShown()

        // A missing arguments bundle or a missing build both throw, so the fragment has to be
        // created through newInstance.
        val args = arguments ?: throw RuntimeException("Build is null")
        bc = args.getParcelable<BuildConcentrate>(ARG_BUILD_CONCENTRATE) ?: throw RuntimeException("Build is null")


        itemViews = listOf(findViewById(R.id.item1) as ImageView, findViewById(R.id.item2) as ImageView,
                findViewById(R.id.item3) as ImageView, findViewById(R.id.item4) as ImageView,
                findViewById(R.id.item5) as ImageView, findViewById(R.id.item6) as ImageView,
                findViewById(R.id.item7) as ImageView)

        // The two summoner spell slots, matched in order against bc.summonerSpells in load.
        sumViews = listOf<ImageView>(requireView().findViewById<SquareImageView>(R.id.sum1),
                requireView().findViewById<SquareImageView>(R.id.sum2))

        // All view filling and listener setup runs in load, using the context and activity checked
        // above.
        DataRepository.instance.execute {
            load(context, activity)
        }

        // Added after load is handed off, and removed in onDestroyView.
        fragmentManager?.addOnBackStackChangedListener(backStackChangeListener)
    }

    private fun load(context: Context, activity: Activity) {
        requireView().findViewById<ImageButton>(R.id.toggleBuildSteps).setOnClickListener {
            // Each tap flips the flag, rotates the button to 180 degrees or back to 0, and
            // switches the container height between WRAP_CONTENT and 0.
            showBuildSteps = !showBuildSteps

            if (showBuildSteps) requireView().findViewById<ImageButton>(R.id.toggleBuildSteps).animate().rotation(180f)
            else requireView().findViewById<ImageButton>(R.id.toggleBuildSteps).animate().rotation(0f)


            // This call has to come before the layout params change so that the height change
            // animates.
            TransitionManager.beginDelayedTransition(rootView as ViewGroup, null)

            val newParams = requireView().findViewById<FrameLayout>(
                R.id.itemsContainerContainer).layoutParams


            newParams.height = if (showBuildSteps) ViewGroup.LayoutParams.WRAP_CONTENT else 0

            requireView().findViewById<FrameLayout>(R.id.itemsContainerContainer)
                .setLayoutParams(newParams)
        }

        // Fills the itemsContainer FlowLayout from bc.buildSteps, with 40dp items and 4dp line
        // spacing. Tapping a step goes to onItemClickListener, which opens an encyclopedia dialog
        // for that item id.
        ia.f(context).let {
            it.layoutRes = R.layout.simple_build_segment
            it.spacing = resources.getDimensionPixelOffset(R.dimen.padding)
            it.lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                    it.displayMetrics).toInt()
            it.container = requireView().findViewById<FlowLayout>(R.id.itemsContainer)
            it.setItems(bc.buildSteps)
            it.onItemClickListener = onItemClickListener
            it.itemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f,
                    it.displayMetrics).toInt()
            it.wrap = true
            it.build()
        }

        // A champion id the repository cannot resolve gets a placeholder icon and no click action.
        val champion = championLibrary.get(bc.championId)
        if (champion != null) {
            ImageLoader.load(requireView().findViewById<CircleImageView>(R.id.championIcon),
                    champion)
            requireView().findViewById<CircleImageView>(R.id.championIcon).setOnClickListener {
                val fragment = EncyclopediaFragment.newInstance(champion.id, 0)
                childFragmentManager.beginTransaction()
                        .add(fragment, "champ_encyclopedia")
                        .commitAllowingStateLoss()
            }
        } else {
            requireView().findViewById<CircleImageView>(R.id.championIcon).setImageResource(R.drawable.ic_no_champion)
        }

        val buildTitleTextView = requireView().findViewById<TextView>(R.id.title)
        buildTitleTextView.text = bc.title

        val itemIds = bc.items
        // Only as many slots as both lists allow are filled. With 7 views and 5 ids, slots 0 to 4
        // get items and slots 5 and 6 get the empty-slot drawable below. With 9 ids, the last 2
        // are ignored.
        val numIds = minOf(itemViews.size, itemIds.size)

        requireView().findViewById<ImageButton>(R.id.immersiveModeButton).setOnClickListener {
            if (isAdded) {
                BuildPopupMenuHelper.handleMenuAction(activity, R.id.immersive_mode, buildMenuCallback)
            }
        }

        BuildPopupMenuHelper.attachMenu(activity, requireView().findViewById<ImageButton>(R.id.moreButton), buildMenuCallback)

        for (i in 0 until numIds) {
            // An id the item repository cannot resolve shows the missing-item icon and gets no
            // click listener.
            val item = itemLibrary[itemIds[i]]
            if (item != null) {
                ImageLoader.load(itemViews[i], item)
                // The item id is stored in the view tag, and the click listener reads it back from
                // the tapped view.
                itemViews[i].tag = item.id
                itemViews[i].setOnClickListener {
                    val fragment = EncyclopediaFragment.newInstance(it.tag as Int, 1)
                    childFragmentManager.beginTransaction()
                            .add(fragment, "item_encyclopedia")
                            .commitAllowingStateLoss()
                }
            } else {
                itemViews[i].setImageResource(R.drawable.ic_item_missing)
            }
        }

        if (numIds < itemViews.size) {
            for (i in numIds until itemViews.size) {
                itemViews[i].setImageResource(R.drawable.ic_empty_item_slot)
            }
        }

        // zip stops at the shorter list. A null summonerSpells fills no slot, and a single spell
        // fills only sum1.
        for (s in sumViews.zip(bc.summonerSpells?.toList().orEmpty())) {
            val sum = summonerLibrary[s.second]

            ImageLoader.load(s.first, sum)
        }

        requireView().findViewById<SkillSequenceView>(R.id.skillSequenceView).setSkillSequence(bc.skillSequence)

        // Builds with perks hide the mastery and runes sections. Other builds hide the perks view,
        // show the mastery digest, and replace the runes container's content with the
        // runes_too_old_view layout.
        if (bc.hasPerks) {
             requireView().findViewById<MasteryDigestView>(R.id.masteryView).visibility = View.GONE
             requireView().findViewById<LinearLayout>(R.id.runesContainer).visibility = View.GONE

             requireView().findViewById<PerksView>(R.id.perksView).apply {
                setPerkBuild(bc.perkBuild)
                // Perk taps are ignored once the fragment is detached. This dialog is added
                // through fragmentManager, while the other encyclopedia taps use
                // childFragmentManager.
                setOnPerkClickListener { _, _, perkInfo ->
                    if (!isAdded) {
                        return@setOnPerkClickListener
                    }

                    val fragment = EncyclopediaFragment.newInstance(perkInfo.id, 2)
                    val manager = fragmentManager
                    if (manager != null) {
                        manager.beginTransaction()
                                .add(fragment, "sa")
                                .commitAllowingStateLoss()
                    }
                }
            }
        } else {
             requireView().findViewById<PerksView>(R.id.perksView).visibility = View.GONE
             requireView().findViewById<MasteryDigestView>(R.id.masteryView).setMasteryLibrary(
                masteryLibrary)
             requireView().findViewById<MasteryDigestView>(R.id.masteryView).setMastery(
                bc.mastery)
             requireView().findViewById<MasteryDigestView>(R.id.masteryView).setOnMasteryClickListener {
                val fragment = EncyclopediaFragment.newInstance(it.id, 100)
                childFragmentManager.beginTransaction()
                        .add(fragment, "mastery_encyclopedia")
                        .commitAllowingStateLoss()
            }


             requireView().findViewById<LinearLayout>(R.id.runesContainer).also {
                val inf = LayoutInflater.from(it.context)

                // Cleared first so that running load again does not add a second copy of the
                // notice.
                it.removeAllViews()

                inf.inflate(R.layout.runes_too_old_view, it, false).also(it::addView)
            }
        }
    }

    companion object {
        const val ARG_BUILD_CONCENTRATE = "build_concentrate"

        /**
         * Stores the build under ARG_BUILD_CONCENTRATE, which onViewCreated requires.
         */
        fun newInstance(bc: BuildConcentrate) = BuildFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_BUILD_CONCENTRATE, bc) }
        }
    }
}
