/*
 * Binds each loading result of a guide to GuideFragment's views. An error goes to the loading
 * view, loading shows the spinner and hides the content, and an empty result changes nothing. A
 * value stores the guide on the fragment, shows the content and the champion's header image, then
 * rebuilds the summoner spell slots, the item build segments, the skill sequence and the perks.
 * The build section is cleared before each rebuild, so a repeated value replaces the segments
 * instead of appending to them.
 */
package app.champion.ui

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import java.util.Locale

import coil.load
import org.apmem.tools.layouts.FlowLayout

import app.ui3.DensityUtils
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.describeError
import app.ui3.LoadingState
import app.ui3.ValueResult
import app.ui3.Result2
import app.core.ChipSegment


import app.ui.listeners.ChampionSummarySorter


import app.champion.ChampionSkinImages
import offline.OfflineStorage
import app.ui3.UiUtils

import app.ui4.PressHighlightButton




import fragments.FragmentShower

import app.callbacks.ActionFunction
import app.callbacks.ClickDispatcher
import app.infographic.ViewHolderBinder




import app.champions.ChampionInfo2



import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champion_builds.fragments.CountersFragment
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.scrape.obj.FullGuide
import com.dormetec.fenteria.util.Version
import com.dormetec.fenteria.view.ReactiveImageView
import com.dormetec.fenteria.view.LoadingView

/**
 * The guide reader's case (4) of app.fenteria.observers.ViewStateObserver, split out of it so that
 * it compiles with the guide reader: [adapter] is the champion (ChampionInfo2).
 */
class GuideStateObserver(
    val fragment: Fragment,
    val adapter: Any?,
    val observerType: Int
) : Observer<Result2> {

    override fun onChanged(v: Result2) {
        // Only an else branch exists, so every observerType binds a guide.
        when (observerType) {
            else -> {
                val state = v as Result2
                val fragment = fragment as GuideFragment
                when (state) {
                    is ErrorState -> {
                        val binding = fragment.binding
                        // Only the loading view changes on error, and contentGroup is not touched
                        // here.
                        binding.loadingView.showError(state.error)
                    }
                    is LoadingState -> {
                        val binding = fragment.binding
                        binding.loadingView.showLoading()
                        // Hiding contentGroup keeps the previous guide from showing under the
                        // loading view while a new one loads.
                        binding.contentGroup.visibility = View.GONE
                    }
                    is EmptyResult -> {}
                    is ValueResult -> {
                        val guide = state.value as FullGuide
                        // The guide is stored on the fragment before any view is bound, so it is
                        // set even if a later step throws.
                        fragment.guide = guide
                        val binding = fragment.binding
                        (binding.toolbar.parent.parent as com.google.android.material.appbar.AppBarLayout).setExpanded(true)
                        binding.loadingView.applyAnimationQuality()
                        // Content becomes visible again after the LoadingState branch hid it.
                        binding.contentGroup.visibility = View.VISIBLE
                        val champ = adapter as ChampionInfo2
                        // The champion needs at least one skin, because the first skin supplies
                        // the header image.
                        val imageSource = ChampionSkinImages.loadSource(champ, champ.skins[0], OfflineStorage.instance!!)
                        // Coil's load extension runs the image request asynchronously and sets the
                        // image on the view when it completes.
                        binding.championImage.load(imageSource)
                        val context = fragment.requireContext()
                        // The title, spells, build and perks are bound only while hasBinding is
                        // true.
                        if (fragment.hasBinding) {
                            // A title failure, including the activity cast, is swallowed so the
                            // rest of the guide still binds.
                            try {
                                binding.toolbar.setTitle(guide.name)
                                (fragment.requireActivity() as MainActivity).getToolbar().setTitle(guide.name)
                            } catch (e: Exception) {
                                // Failures to set the title are ignored.
                            }
                            // sumKeys must be non-null. The assertion throws otherwise, after the
                            // header image and title have already been set.
                            val sumNames = guide.sumKeys!!
                            // sumViews is indexed by position in sumKeys, so it needs at least as
                            // many views as there are keys. An unknown summoner hides its slot
                            // with INVISIBLE, which keeps its space in the layout.
                            for (i in sumNames.indices) {
                                val sumName = sumNames.get(i)
                                // The spell is looked up by name in the fragment's summoner
                                // library, and a null result marks the slot as unknown.
                                val sum = fragment.summonerLibrary.getSumByName(sumName)
                                if (sum != null) {
                                    fragment.sumViews[i].visibility = View.VISIBLE
                                    UiUtils.loadImageDefault(fragment.sumViews[i], sum)
                                }
                                if (sum != null) {
                                    // The click listener is attached only to resolved spells.
                                    fragment.sumViews[i].setOnClickListener(ClickDispatcher(sum, 14, fragment))
                                } else {
                                    fragment.sumViews[i].visibility = View.INVISIBLE
                                }
                            }
                            // Existing segments are removed first, so a repeated value does not
                            // duplicate the build.
                            binding.buildLayout.removeAllViews()
                            // Item icons are 48dp square with a 4dp gap. For example, on a screen
                            // of density 2 that is 96 px and 8 px, with toInt dropping any
                            // fraction.
                            val size = DensityUtils.dpToPx(48f).toInt()
                            val margin = DensityUtils.dpToPx(4f).toInt()
                            val screenWidth = DensityUtils.getScreenWidth(context)
                            val inflater = LayoutInflater.from(context)
                            // Each build phase becomes one segment view with its name, a row of
                            // item views and optional notes.
                            for (phase in guide.build) {
                                val segmentView = inflater.inflate(R.layout.champion_build_segment, binding.buildLayout, false)
                                val segmentName = segmentView.findViewById<TextView>(R.id.segment_name)
                                val itemLayout = segmentView.findViewById<ViewGroup>(R.id.item_list)
                                val segmentNotes = segmentView.findViewById<TextView>(R.id.notes)

                                // items must be non-null for every phase. A null list throws and
                                // stops the build partway, leaving the earlier segments in place.
                                for (itemName in phase.items!!) {
                                    // Each item view gets its own 48dp params, with the gap on its
                                    // right side.
                                    val useLp = LinearLayout.LayoutParams(size, size)
                                    useLp.rightMargin = margin
                                    // Lowercasing with Locale.US makes the match independent of
                                    // the device locale. Named variants map to fixed ids, and
                                    // every other name falls back to a lookup by name.
                                    val item = when (itemName.lowercase(Locale.US)) {
                                        "stalker's blade - cinderhulk" -> fragment.itemLibrary.getItem(1401)
                                        "stalker's blade - bloodrazor" -> fragment.itemLibrary.getItem(1416)
                                        "stalker's blade - warrior" -> fragment.itemLibrary.getItem(1400)
                                        "stalker's blade - runic echoes" -> fragment.itemLibrary.getItem(1402)
                                        "skirmisher's sabre - bloodrazor" -> fragment.itemLibrary.getItem(1419)
                                        "skirmisher's sabre - warrior" -> fragment.itemLibrary.getItem(1412)
                                        "skirmisher's sabre - cinderhulk" -> fragment.itemLibrary.getItem(1413)
                                        "skirmisher's sabre - runic echoes" -> fragment.itemLibrary.getItem(1414)
                                        "warding totem" -> fragment.itemLibrary.getItem(3340)
                                        else -> fragment.itemLibrary.getItemByName(itemName)
                                    }
                                    val itemView: View
                                    if (item != null) {
                                        // A resolved item shows its image on a ReactiveImageView
                                        // with the light thumbnail background.
                                        val reactiveImageView = ReactiveImageView(context)
                                        itemView = reactiveImageView
                                        UiUtils.loadImage(reactiveImageView, item, ActionFunction(15))
                                        reactiveImageView.setBackgroundResource(R.drawable.bg_thumbnail_light)
                                    } else {
                                        // An unresolved item falls back to a button that shows the
                                        // raw name in 9sp type, not upper-cased, so the entry the
                                        // guide listed is still visible.
                                        val buttonView = PressHighlightButton(context)
                                        itemView = buttonView
                                        buttonView.setBackgroundResource(R.drawable.bg_thumbnail_light)
                                        buttonView.isAllCaps = false
                                        buttonView.typeface = Typeface.DEFAULT
                                        buttonView.textSize = 9f
                                        buttonView.text = itemName
                                    }
                                    itemView.layoutParams = useLp
                                    // Unresolved items pass -1 as their id, so the listener also
                                    // receives the name.
                                    val itemId = if (item != null) item.id else -1
                                    // Every item view, resolved or not, gets a
                                    // GuideItemClickListener carrying the id and the original
                                    // name.
                                    itemView.setOnClickListener(GuideItemClickListener(itemId, itemName, fragment))
                                    itemLayout.addView(itemView)
                                }

                                segmentName.text = phase.name
                                val segNotes = phase.notes
                                // Null or empty notes are hidden. The width listener is attached
                                // only when notes are shown.
                                if (segNotes.isNullOrEmpty()) {
                                    segmentNotes.visibility = View.GONE
                                } else {
                                    segmentNotes.text = phase.notes
                                    // The listener runs on each layout of the segment and is given
                                    // the notes view and the screen width measured above.
                                    segmentView.addOnLayoutChangeListener(TextViewWidthLayoutListener(segmentNotes, screenWidth))
                                }
                                // Inflating with buildLayout as parent and attachToRoot false
                                // leaves layout params generated by buildLayout. This cast
                                // therefore holds only while buildLayout is a FlowLayout.
                                val segLp = segmentView.layoutParams as FlowLayout.LayoutParams
                                segLp.topMargin = margin
                                segLp.bottomMargin = margin
                                // Reassigning layoutParams applies the 4dp top and bottom margins.
                                segmentView.layoutParams = segLp
                                // Segments are added in phase order, so the build reads in the
                                // guide's own order.
                                binding.buildLayout.addView(segmentView)
                            }
                            // The skill sequence and perks are set after the build segments, and
                            // perk clicks go through a ViewHolderBinder that holds the fragment.
                            binding.skillSequenceView.setSkillSequence(guide.skillSeq)
                            binding.perkView.setPerkBuild(guide.perks)
                            binding.perkView.setOnPerkClickListener(ViewHolderBinder(fragment, 10))
                        }
                    }
                }
            }
        }
    }
}
