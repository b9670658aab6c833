package app.champion.ui

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale

import coil.load
import org.apmem.tools.layouts.FlowLayout

import app.ui3.DensityUtils
import app.ui3.EmptyResult
import app.ui3.ErrorState
import common.ExceptionUtils
import app.ui3.LoadingState
import common.Result
import app.ui3.ValueResult

import app.settings.DispatchRunnable
import app.settings.RestoreBackupClickListener
import app.settings.RestoreDataStats

import app.ui.listeners.ChampionSummarySorter
import app.ui.listeners.MultiAnimatorListener

import app.champion.ui.ChampionTabbedClickListener
import app.champion.ui.DividerItem
import app.champion.ui.GuideItemClickListener
import app.champion.ui.HeaderItem
import app.champion.ui.MatchupItem
import app.champion.ui.StaleWarningItem
import app.champion.ui.TextViewWidthLayoutListener
import app.champion.ui.TitleSpacerItem

import app.champion.ChampionSkinImages
import app.image.ImageUtils

import app.ui4.PressHighlightButton
import widgets.addDialog

import dialogs.MessageDialogs

import app.champion2.ChampionIdEntry

import tabs.TabInfo

import fragments.FragmentShower

import app.callbacks.ActionFunction
import app.callbacks.ClickDispatcher

import app.infographic.ViewHolderBinder

import compositionui.CompositionOptions

import app.composition.RoleChampionAdapter
import app.composition.RoleIndex

import app.champions.ChampionInfo2

import app.encyclopedia.ui.ItemPairHolder

import app.encyclopedia.EncyclopediaTabsController

import com.dormetec.fenteria.R
import com.dormetec.fenteria.aram_builds.AramBuildsAdapter
import com.dormetec.fenteria.aram_builds.AramBuildsFragment
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champion_builds.fragments.CountersFragment
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionWithBuildDialogFragment
import com.dormetec.fenteria.lol_composition.AnalyzeCompositionClickListener
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.player.infographics.PlayerInfographicsFragment
import com.dormetec.fenteria.player.infographics.PlayerStatsSummaryAdapter
import com.dormetec.fenteria.prefs.BackupDialogClickListener
import com.dormetec.fenteria.prefs.RestoreBackupDialogFragment
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.scrape.obj.FullGuide
import com.dormetec.fenteria.util.Version
import com.dormetec.fenteria.view.ReactiveImageView

/**
 * The champion page's cases of app.fenteria.observers.ViewStateObserver, split out of it so that
 * they compile with the champion page: [observerType] 3 is the counters tab (the adapter is the
 * ChampionTabbedFragment), 4 the guide reader (the adapter is the champion, ChampionInfo2).
 */
class TabStateObserver(
    val fragment: Fragment,
    val adapter: Any?,
    val observerType: Int
) : Observer<Any> {

    companion object {
        const val COUNTERS = 3
        const val GUIDE = 4
    }

    override fun onChanged(v: Any) {
        when (observerType) {
            COUNTERS -> {
                val state = v as Result<*>
                when (state) {
                    is EmptyResult -> {}
                    is LoadingState -> {
                        (fragment as CountersFragment).binding.loadingView.showLoading()
                    }
                    is ValueResult<*> -> {
                        val fragment = fragment as CountersFragment
                        // A result that arrives while the fragment is not attached changes
                        // nothing.
                        if (fragment.isAdded) {
                            fragment.layoutParams(fragment.binding.recyclerView)
                            val result = state.value as CggData
                            val freqMatchups = result.getCurrentRoleData().freqMatchups
                            val serverData = result.serverCggData
                            val data: List<ChampionBuildGeneralData.Matchup>
                            val highWinData: List<ChampionBuildGeneralData.Matchup>
                            val version: Version?
                            var showWarning = false
                            // This picks the matchup source. Frequent matchups for the current
                            // role are used first. Otherwise the role from roleDataLazy for
                            // curRole is used and marked stale with that data's version. If that
                            // role is absent, the lists are silently empty. If the role exists but
                            // has no frequent matchups, the empty-counters message is shown.
                            if (!freqMatchups.isNullOrEmpty()) {
                                data = freqMatchups
                                highWinData = result.getCurrentRoleData().highWinMatchups ?: emptyList()
                                version = serverData.version
                            } else {
                                val currentRoleData = result.roleDataLazy.value?.roles?.get(result.curRole)
                                val roleMatchups = currentRoleData?.freqMatchups
                                if (currentRoleData == null) {
                                    data = emptyList()
                                    highWinData = emptyList()
                                    version = null
                                } else if (roleMatchups != null) {
                                    data = roleMatchups
                                    highWinData = currentRoleData.highWinMatchups ?: emptyList()
                                    version = result.roleDataLazy.value?.version
                                    showWarning = true
                                } else {
                                    fragment.binding.loadingView.showMessageResource(R.string.champion_counters_empty)
                                    data = emptyList()
                                    highWinData = emptyList()
                                    version = null
                                }
                            }
                            val countersAdapter = fragment.adapter
                            // Dividing by 100 turns a stored 52.5 into 0.525. The partition below
                            // compares this value directly with each matchup's winRate and
                            // deltaWinRate.
                            val winRate = result.getCurrentRoleData().winRate / 100.0
                            val roleData = result.getCurrentRoleData()
                            // Role tabs come from serverData rather than from the chosen matchup
                            // source. Null roles give no tabs.
                            val roles = serverData.roles?.map { ChampionIdEntry(it.key) } ?: emptyList()
                            // This drops matchups whose champion key is not in the library, as
                            // well as the matchup against the champion itself.
                            val matchups = data.filter {
                                val champion = fragment.championLibrary.findChampionByKey(it.championKey)
                                champion != null && champion.id != fragment.championInfo.id
                            }
                            val highWinSorted = highWinData.sortedWith(ChampionSummarySorter(16))
                            countersAdapter.totalGames = roleData.totalGames
                            countersAdapter.winRate = winRate
                            val items = ArrayList<Any>()
                            val hostFragment = countersAdapter.fragment
                            countersAdapter.roleTabs = Array(roles.size) { i ->
                                val tab = TabInfo(1)
                                tab.title = hostFragment.getString(RoleUtils.getRoleNameRes(roles[i].id))
                                tab.id = roles[i].id
                                tab
                            }
                            // Matchups are sorted before the split, and partition keeps that order
                            // in both lists. A matchup is good when 1 - winRate - deltaWinRate
                            // exceeds winRate minus the overall rate. For example, with an overall
                            // rate of 0.50, winRate 0.70 and delta 0.05 give 0.25 > 0.20, so it is
                            // good; winRate 0.80 and delta 0 give 0.20 < 0.30, so it is bad.
                            val (goodMatchups, badMatchups) = matchups.sortedWith(ChampionSummarySorter(15)).partition {
                                val matchupWinRate = it.winRate
                                1.0 - matchupWinRate - it.deltaWinRate > matchupWinRate - winRate
                            }
                            if (showWarning) {
                                // A stale source with an unknown version is labelled Version(0,
                                // 0).
                                items.add(StaleWarningItem(version ?: Version(0, 0)))
                            }
                            // minGames uses the combined total of both lists. For example, 1200
                            // games gives 50 and 800 gives 10; exactly 1000 still gives 10.
                            val goodGames = goodMatchups.sumOf { it.games }
                            val badGames = badMatchups.sumOf { it.games }
                            // Fewer games are required when the sample is small.
                            val minGames = if (goodGames + badGames > 1000) 50 else 10
                            items.add(HeaderItem(hostFragment.getString(2132018579)))
                            for (matchup in goodMatchups.filter { it.games >= minGames }) {
                                items.add(MatchupItem(matchup))
                            }
                            items.add(DividerItem(2))
                            items.add(HeaderItem(hostFragment.getString(2132018347)))
                            // Bad matchups are listed in the reverse of the sorter's order.
                            for (matchup in badMatchups.filter { it.games > minGames }.reversed()) {
                                items.add(MatchupItem(matchup))
                            }
                            if (highWinSorted.isNotEmpty()) {
                                val highWinGames = highWinSorted.sumOf { it.games }
                                // The high-win threshold uses only the high-win total, with the
                                // same cutoff: 1000 or fewer games gives 10, and more gives 50.
                                val minHighWinGames = if (highWinGames <= 1000) 10 else 50
                                items.add(DividerItem(3))
                                items.add(HeaderItem(hostFragment.getString(2132018365)))
                                for (matchup in highWinSorted.filter { it.games >= minHighWinGames }) {
                                    items.add(MatchupItem(matchup))
                                }
                            }
                            // The item order is: optional stale warning, good header and items,
                            // divider, bad header and items, optional high-win section, then the
                            // spacer last.
                            items.add(TitleSpacerItem)
                            // The whole list is submitted on every value.
                            countersAdapter.itemUpdater.submit(items, countersAdapter, null)
                            fragment.binding.loadingView.applyAnimationQuality()
                        }
                    }
                    is ErrorState -> {
                        val fragment = fragment as CountersFragment
                        val ex = state.error
                        // Only a WebsiteAdapterException with this exact code shows the
                        // no-build-data message without a retry. Every other error offers a retry
                        // bound to the ChampionTabbedFragment passed as adapter.
                        if (ex is WebsiteAdapterException && ex.errorCode == 1048578) {
                            fragment.binding.loadingView.showMessageResource(R.string.no_build_data)
                        } else {
                            val msg = ExceptionUtils.describeError(fragment.requireContext(), ex)
                            // The adapter must be a ChampionTabbedFragment for this branch. The
                            // value branch never reads it.
                            val retryFragment = adapter as ChampionTabbedFragment
                            fragment.binding.loadingView.showRetry(msg, ChampionTabbedClickListener(retryFragment, 0))
                        }
                    }
                }
            }
            else -> {
                val state = v as Result<*>
                val fragment = fragment as GuideFragment
                when (state) {
                    is ErrorState -> {
                        val binding = fragment.binding
                        binding.loadingView.showError(state.error)
                    }
                    is LoadingState -> {
                        val binding = fragment.binding
                        binding.loadingView.showLoading()
                        binding.contentGroup.visibility = View.GONE
                    }
                    is EmptyResult -> {}
                    is ValueResult<*> -> {
                        val guide = state.value as FullGuide
                        fragment.guide = guide
                        val binding = fragment.binding
                        binding.toolbar.expand()
                        binding.loadingView.applyAnimationQuality()
                        binding.contentGroup.visibility = View.VISIBLE
                        val champ = adapter as ChampionInfo2
                        // The champion needs at least one skin, because the first skin supplies
                        // the header image.
                        val imageSource = ChampionSkinImages.loadSource(champ, champ.skins[0], ImageUtils.defaultOptions())
                        binding.championImage.load(imageSource)
                        val context = fragment.requireContext()
                        // The title, spells, build and perks are bound only while hasBinding is
                        // true.
                        if (fragment.hasBinding) {
                            // A title failure, including the activity cast, is swallowed so the
                            // rest of the guide still binds.
                            try {
                                binding.toolbar.setTitle(guide.name)
                                (fragment.requireActivity() as MainActivity).toolbar.setTitle(guide.name)
                            } catch (e: Exception) {
                                // Failures to set the title are ignored.
                            }
                            val sumNames = guide.sumKeys
                            // sumViews is indexed by position in sumKeys, so it needs at least as
                            // many views as there are keys. An unknown summoner hides its slot
                            // with INVISIBLE, which keeps its space in the layout.
                            for (i in sumNames.indices) {
                                val sumName = sumNames.get(i)
                                val sum = fragment.summonerLibrary.findSummonerByName(sumName)
                                if (sum != null) {
                                    FragmentShower.showSpellIcon(fragment.sumViews[i], sum)
                                }
                                if (sum != null) {
                                    fragment.sumViews[i].setOnClickListener(ClickDispatcher(sum, 14, fragment))
                                } else {
                                    fragment.sumViews[i].visibility = View.INVISIBLE
                                }
                            }
                            // Existing segments are removed first, so a repeated value does not
                            // duplicate the build.
                            binding.buildLayout.removeAllViews()
                            val size = DensityUtils.dpToPx(48f).toInt()
                            val margin = DensityUtils.dpToPx(4f).toInt()
                            val screenWidth = DensityUtils.getScreenWidth(context)
                            val inflater = LayoutInflater.from(context)
                            for (phase in guide.build) {
                                val segmentView = inflater.inflate(R.layout.champion_build_segment, binding.buildLayout, false)
                                val segmentName = segmentView.findViewById<TextView>(R.id.segment_name)
                                val itemLayout = segmentView.findViewById<ViewGroup>(R.id.item_list)
                                val segmentNotes = segmentView.findViewById<TextView>(R.id.notes)

                                for (itemName in phase.items) {
                                    val useLp = LinearLayout.LayoutParams(size, size)
                                    useLp.rightMargin = margin
                                    // Lowercasing with Locale.US makes the match independent of
                                    // the device locale. Named variants map to fixed ids, and
                                    // every other name falls back to a lookup by name.
                                    val item = when (itemName.lowercase(Locale.US)) {
                                        "stalker's blade - cinderhulk" -> fragment.itemLibrary.findItem(1401)
                                        "stalker's blade - bloodrazor" -> fragment.itemLibrary.findItem(1416)
                                        "stalker's blade - warrior" -> fragment.itemLibrary.findItem(1400)
                                        "stalker's blade - runic echoes" -> fragment.itemLibrary.findItem(1402)
                                        "skirmisher's sabre - bloodrazor" -> fragment.itemLibrary.findItem(1419)
                                        "skirmisher's sabre - warrior" -> fragment.itemLibrary.findItem(1412)
                                        "skirmisher's sabre - cinderhulk" -> fragment.itemLibrary.findItem(1413)
                                        "skirmisher's sabre - runic echoes" -> fragment.itemLibrary.findItem(1414)
                                        "warding totem" -> fragment.itemLibrary.findItem(3340)
                                        else -> fragment.itemLibrary.findItemByName(itemName)
                                    }
                                    val itemView: View
                                    if (item != null) {
                                        val reactiveImageView = ReactiveImageView(context)
                                        itemView = reactiveImageView
                                        FragmentShower.showItemIcon(reactiveImageView, item, ActionFunction(15))
                                        reactiveImageView.setBackgroundResource(R.drawable.bg_thumbnail_light)
                                    } else {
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
                                    segmentView.addOnLayoutChangeListener(TextViewWidthLayoutListener(segmentNotes, screenWidth))
                                }
                                // Inflating with buildLayout as parent and attachToRoot false
                                // leaves layout params generated by buildLayout. This cast
                                // therefore holds only while buildLayout is a FlowLayout.
                                val segLp = segmentView.layoutParams as FlowLayout.LayoutParams
                                segLp.topMargin = margin
                                segLp.bottomMargin = margin
                                segmentView.layoutParams = segLp
                                binding.buildLayout.addView(segmentView)
                            }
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
