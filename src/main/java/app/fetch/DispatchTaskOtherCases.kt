/*
 * Branches of a task that switches on a kind number. Each branch casts primary and secondary to
 * the types its kind needs and returns a value, which is Unit where only the side effect matters.
 * The kinds cover file processing, donate items, a champion's stored user data, an inflated hex
 * image, lore status, search entries, champion loading for the info page and its dialog, the meta
 * tier tabs, the version dialog, and picking a one-trick match's participant.
 */
package app.fetch

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import compat.BundleUtils
import champion.ChampionInfo
import championhome.ChampionHeaderViews
import com.dormetec.fenteria.R
import com.dormetec.fenteria.aaa.DeviceInfo
import com.dormetec.fenteria.aaa.SyncAdResult
import com.dormetec.fenteria.activity.DonateActivity
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.encyclopedia.ChampionLoreFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionWithBuildDialogFragment
import com.dormetec.fenteria.encyclopedia.website_adapter.ChampionDtoWebsiteAdapter
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.lol_meta.LolMetaTabbedFragment
import com.dormetec.fenteria.lol_meta.LolMetaTierFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.one_tricks.OneTrickMatchDetail
import com.dormetec.fenteria.player.PlayerStatsRepository
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.summonerlookup.enums.toLabelRes
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.summonerlookup.websiteadapter.GameDetailsWebsiteAdapter
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.TftHexFieldView
import com.google.android.material.tabs.TabLayout
import common.LoadSuccess
import common.PageSpacingTransformer
import common.Utils
import coroutine.TaskScope
import coroutine.ensureActive
import crashreport.CrashReporter
import databinding.ChampionInfoBinding
import app.ui.binding.ChampionLoreBinding
import databinding.ChampionWithBuildDialogBinding
import databinding.LolMetaTabbedBinding
import dialog.VersionDialog
import files.FileProcessor
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream
import java.io.PrintWriter
import java.net.URLEncoder
import java.util.Locale
import lifecycleutils.LifecycleBinder
import meta.TierListData
import network.HttpClientProvider
import network.HttpUtils
import org.json.JSONException
import pager.ViewPagerAdapter
import repository.DataRepository
import request.RequestBuilder
import search.SearchEntries
import tabs.TabsBinder
import transitions.DelayedTransitions
import transitions.FadeTransition
import dispatch.SlideTransition
import transitions.TransitionGroup

// The cases of DispatchTask that cannot compile yet, split out unchanged: they name classes,
// bindings or members that are in no file or not built (a file processor, the donate
// screen's purchases, encyclopedia, lore and champion info pages of other
// versions, the meta tabs, the version dialog, the one-trick match detail).
            1 -> {
                // Kind 1: the processor handles the given file and the branch returns Unit.
                val fileProcessor = primary as FileProcessor
                val targetFile = secondary as File
                fileProcessor.process(targetFile)
                Unit
            }
// ---
            5 -> {
                // Kind 5: only a JSONException from processItems is caught and logged, with an
                // empty message, under the DonateActivity tag. Any other exception still reaches
                // the caller.
                val items = primary as ArrayList<*>
                val donateActivity = secondary as DonateActivity
                try {
                    DonateActivity.processItems(donateActivity, items)
                } catch (e: JSONException) {
                    Log.e("DonateActivity", "", e)
                }
                Unit
            }
            // 6 (the guide reader's page fetch) is app.champion.ui.GuideFetchTask.
// ---
            8 -> {
                // Kind 8 returns the helper's stored user data for this champion's id.
                val championId = (secondary as ChampionInfo).id
                (primary as CustomUserDataDbHelper).getChampionUserData(championId)
            }
// ---
            9 -> {
                // Kind 9 inflates the layout against the hex field's container with attachToRoot
                // false. The ImageView comes back unattached and takes the container's layout
                // params.
                val container = (secondary as TftHexFieldView).container
                (primary as LayoutInflater).inflate(2131559008, container, false) as ImageView
            }
// ---
            10 -> {
                // Kind 10 copies the lore adapter's status code onto the lore page's loading view.
                val self = primary as ChampionLoreFragment
                val binding = self.requireBinding() as ChampionLoreBinding
                val championLoreDto = secondary as ChampionDtoWebsiteAdapter
                val status = championLoreDto.getStatusCode()
                binding.loadingView.setStatus(status)
                Unit
            }
// ---
            11 -> {
                // Kind 11 fills the search entries from the encyclopedia data in a fixed order:
                // the primary list, then the secondary list, then itemsInfo.
                val fragment = secondary as EncyclopediaFragment
                val primaryList = fragment.encyclopediaData.getPrimaryList()
                val self = primary as SearchEntries
                self.addEntries(primaryList)
                val encyclopediaData = fragment.encyclopediaData
                self.addEntries(encyclopediaData.getSecondaryList())
                self.addEntries(encyclopediaData.itemsInfo)
                Unit
            }
// ---
            12 -> {
                // Kind 12 does nothing when the info page is not attached. Otherwise checkNotNull
                // throws IllegalStateException if the library has no champion for arg_id.
                val fragment = primary as ChampionInfoFragment
                if (fragment.isAdded) {
                    val id = fragment.requireArguments().getInt("arg_id")
                    val champion = checkNotNull(fragment.championLibrary.getChampion(id))
                    // arg_bc is an optional BuildConcentrate passed in the arguments.
                    val inputBc = BundleUtils.getParcelableCompat(
                        fragment.requireArguments(),
                        "arg_bc",
                        BuildConcentrate::class.java
                    ) as BuildConcentrate?
                    if (!champion.isFullyLoaded || inputBc != null)
                    {
                        (fragment.requireBinding() as ChampionInfoBinding).loadingView.visibility = View.VISIBLE
                        // The view model loads the champion when it is not fully loaded or when a
                        // build was passed. Only a fully loaded champion with no arg_bc goes
                        // straight to showChampion.
                        fragment.viewModel.loadChampion(fragment.requireContext(), champion, inputBc)
                    } else {
                        // secondary carries an optional Bundle, and it is passed through together
                        // with a null third argument.
                        fragment.showChampion(champion, secondary as Bundle?, null)
                    }
                }
                Unit
            }
// ---
            13 -> {
                // Kind 13 is the same flow as kind 12, for the champion-with-build dialog, and it
                // uses the dialog binding's loading view.
                val fragment = primary as ChampionWithBuildDialogFragment
                if (fragment.isAdded) {
                    val id = fragment.requireArguments().getInt("arg_id")
                    val champion = checkNotNull(fragment.championLibrary.getChampion(id))
                    val inputBc = BundleUtils.getParcelableCompat(
                        fragment.requireArguments(),
                        "arg_bc",
                        BuildConcentrate::class.java
                    ) as BuildConcentrate?
                    if (!champion.isFullyLoaded || inputBc != null)
                    {
                        (fragment.requireDialogBinding() as ChampionWithBuildDialogBinding).loadingView.visibility = View.VISIBLE
                        fragment.viewModel.loadChampion(fragment.requireContext(), champion, inputBc)
                    } else {
                        fragment.showChampion(champion, secondary as Bundle?, null)
                    }
                }
                Unit
            }
// ---
            15 -> {
                // Kind 15 sets up the meta tier tabs, and only while the fragment has a binding.
                val fragment = primary as LolMetaTabbedFragment
                if (fragment.hasBinding()) {
                    (fragment.requireBinding() as LolMetaTabbedBinding).loadingView.hide()
                    (fragment.requireBinding() as LolMetaTabbedBinding).viewPager.visibility = View.VISIBLE
                    // secondary must be a LoadSuccess holding TierListData. The toolbar subtitle
                    // shows its lastUpdated value as text.
                    val result = secondary as LoadSuccess
                    (fragment.requireBinding() as LolMetaTabbedBinding).toolbar.subtitle = fragment.getString(
                        R.string.last_updated_s,
                        (result.data as TierListData).lastUpdated.toString()
                    )

                    // A slide and a fade are grouped with order 0 and a 240 ms duration. The group
                    // is begun on the toolbar before the tab layout and pager changes that follow.
                    val setCalculatingTransition = TransitionGroup()
                    setCalculatingTransition.add(SlideTransition(3))
                    setCalculatingTransition.add(FadeTransition())
                    setCalculatingTransition.setOrder(0)
                    setCalculatingTransition.setDurationMillis(240L)

                    DelayedTransitions.begin((fragment.requireBinding() as LolMetaTabbedBinding).toolbar, setCalculatingTransition)
                    val tierListData = result.data as TierListData
                    val context = fragment.requireContext()

                    (fragment.requireBinding() as LolMetaTabbedBinding).tabLayout.visibility = View.VISIBLE
                    val binding = fragment.requireBinding() as LolMetaTabbedBinding

                    // 8 dp is converted to pixels for the page spacing. For example, at a density
                    // of 2.0 this gives 16 px.
                    val adjacentPageOffset = Utils.dpToPx(8f).toInt()
                    binding.viewPager.setPageTransformer(PageSpacingTransformer(adjacentPageOffset))

                    fragment.attachViewPager((fragment.requireBinding() as LolMetaTabbedBinding).viewPager)

                    // An adapter is built only when the pager has none. On a later run the
                    // existing pages stay as they are and the tiers of the new data are not
                    // applied.
                    if ((fragment.requireBinding() as LolMetaTabbedBinding).viewPager.adapter == null) {
                        val adapter = ViewPagerAdapter(
                            context,
                            fragment.childFragmentManager,
                            fragment.viewLifecycleOwner.lifecycle
                        )
                        // With PREVENT_WHEN_EMPTY, restoring saved pager state waits until the
                        // adapter has items.
                        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

                        // One page per tier, titled by the tier's label string, with ARG_TIER set
                        // to the tier enum's name.
                        for (info in tierListData.tiers) {
                            val tab = context.getString(info.tier.toLabelRes())
                            val bundle = Bundle()
                            bundle.putString("ARG_TIER", info.tier.name)
                            adapter.addFragment(LolMetaTierFragment::class.java, tab, bundle)
                        }

                        (fragment.requireBinding() as LolMetaTabbedBinding).viewPager.adapter = adapter
                    }

                    // Tabs scroll so that any number of tiers fits.
                    val tabLayout = (fragment.requireBinding() as LolMetaTabbedBinding).tabLayout
                    tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                    tabLayout.visibility = View.VISIBLE

                    val binding2 = fragment.requireBinding() as LolMetaTabbedBinding
                    val pagerAdapter = binding2.viewPager.adapter as ViewPagerAdapter
                    // TabsBinder links the tab layout, the pager and its adapter, and the binding
                    // is tied to the fragment's view lifecycle.
                    val mediator = TabsBinder(binding2.tabLayout, binding2.viewPager, pagerAdapter)
                    LifecycleBinder.bind(mediator, fragment.viewLifecycleOwner)
                }
                Unit
            }
// ---
            16 -> {
                // Kind 16 shows a VersionDialog with arg_version on MainActivity's fragment
                // manager.
                val version = primary as String
                val dial = VersionDialog()
                val bundle = Bundle()
                bundle.putString("arg_version", version)
                dial.arguments = bundle
                dial.show((secondary as MainActivity).supportFragmentManager, "asdf")
                Unit
            }
// ---
            else -> {
                // The default branch finds the one-trick match's participant. When participantId
                // is set, the lookup is by that id.
                val oneTrick = primary as OneTrickMatchDetail
                val participantId = oneTrick.participantId
                if (participantId == null) {
                    // Without a participant id, pick the participant only if exactly one plays the champion
                    val participantList = secondary as List<*>?
                    val filtered = participantList?.filter {
                        (it as MatchDetail.Participant).getChampionId() == oneTrick.championId
                    } ?: emptyList()
                    // Exactly one match is returned. No match, two or more players on the
                    // champion, or a null list all give null.
                    if (filtered.isNotEmpty() && filtered.size <= 1) {
                        filtered.first() as MatchDetail.Participant
                    } else {
                        null
                    }
                } else {
                    // The participant id is known, so the lookup goes by id.
                    oneTrick.getParticipant(participantId)
                }
            }
// ---
