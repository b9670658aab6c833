/*
 * Reacts to a screen's load state, chosen by kind. Each branch casts the observed value v to a
 * Result and switches on EmptyResult, LoadingState, ErrorState or ValueResult, then casts
 * fragment, and adapter (which carries a different extra per kind), to what that kind needs. The
 * restore-backup dialog swaps its loading view for content and wires its buttons from the backup's
 * stats. The ARAM builds screen pushes the new list into its adapter and rebuilds the rows. The
 * champion info page and its dialog fade out their loading views and hand the loaded item pair to
 * setupRecycler.
 */
package app.fenteria.observers

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale
import coil.load
import org.apmem.tools.layouts.FlowLayout
import app.ui3.DensityUtils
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
import app.champion2.ChampionIdEntry
import tabs.TabInfo
import fragments.FragmentShower
import app.callbacks.ActionFunction
import app.callbacks.ClickDispatcher
import app.infographic.ViewHolderBinder
import app.champions.ChampionInfo2
import app.encyclopedia.ui.ItemPairHolder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.aram_builds.AramBuildsAdapter
import com.dormetec.fenteria.aram_builds.AramBuildsFragment
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champion_builds.fragments.CountersFragment
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionWithBuildDialogFragment
import com.dormetec.fenteria.prefs.BackupDialogClickListener
import com.dormetec.fenteria.prefs.RestoreBackupDialogFragment
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.scrape.obj.FullGuide
import com.dormetec.fenteria.util.Version
import com.dormetec.fenteria.view.ReactiveImageView

// The cases of ViewStateObserver that cannot compile yet, split out unchanged: their screens name
// members, bindings or classes that the built screens do not have or that are not built (the
// backup restore dialog's option buttons, the ARAM builds adapter's data, the champion info page
// and dialog's setupRecycler), and they read common.Result/ValueResult<*> (app.ui3.Result2,
// ValueResult). The team composition builder's case (any type past 7) and the encyclopedia's (5)
// are in ViewStateObserver.
            RESTORE_DATA -> {
                // v is cast without a check, so any value that is not a Result throws
                // ClassCastException here, before any branch runs.
                val state = v as Result<*>
                when (state) {
                    is EmptyResult -> {}
                    is LoadingState -> {
                        // The loading state hides the content and shows the spinner. The value
                        // branch below makes the content visible again.
                        val binding = (fragment as RestoreBackupDialogFragment).binding
                        binding.contentView.visibility = View.GONE
                        binding.loadingView.showLoading()
                    }
                    is ErrorState -> {
                        (fragment as RestoreBackupDialogFragment).showError(state.error)
                    }
                    is ValueResult<*> -> {
                        // A local fragment shadows the outer one, so later lines use the already
                        // cast dialog.
                        val fragment = fragment as RestoreBackupDialogFragment
                        val binding = fragment.binding
                        binding.contentView.visibility = View.VISIBLE
                        binding.loadingView.applyAnimationQuality()
                        // For this kind adapter carries the backup file's Uri. The !! throws
                        // NullPointerException when it is null, and it does so before any button
                        // gets a listener.
                        val uri = (adapter as Uri?)!!
                        val data = state.value as RestoreDataStats
                        // Each optional button shows only when the stats report that kind of data.
                        // For example, hasBuilds true and hasTftData false shows only the builds
                        // button.
                        binding.buildsButton.visibility = if (data.hasBuilds) View.VISIBLE else View.GONE
                        binding.tftButton.visibility = if (data.hasTftData) View.VISIBLE else View.GONE
                        // The restore listener gets the Uri and kind 0. The dismiss listener gets
                        // the dialog and kind 0.
                        binding.restoreButton.setOnClickListener(BackupDialogClickListener(fragment, uri, 0))
                        binding.dismissButton.setOnClickListener(RestoreBackupClickListener(fragment, 0))
                    }
                }
            }
            /**
             * The ARAM builds list: loading and error go to the fragment's loading view, and a
             * value replaces the adapter's data.
             */
            ARAM_BUILDS -> {
                val state = v as Result<*>
                when (state) {
                    is EmptyResult -> {}
                    is LoadingState -> {
                        (fragment as AramBuildsFragment).binding.loadingView.showLoading()
                    }
                    is ErrorState -> {
                        (fragment as AramBuildsFragment).binding.loadingView.showError(state.error)
                        // An error is shown on screen and also logged with its throwable under the
                        // AramBuildsFragment tag.
                        Log.e("AramBuildsFragment", "Error getting aram data", state.error)
                    }
                    is ValueResult<*> -> {
                        (fragment as AramBuildsFragment).binding.loadingView.applyAnimationQuality()
                        // The element type is erased at runtime, so this unchecked cast accepts
                        // any list.
                        @Suppress("UNCHECKED_CAST")
                        val data = state.value as List<Nothing>
                        val adapter = adapter as AramBuildsAdapter
                        // cachedItems is emptied after the new data is set and before
                        // rebuildItems, so the rebuild starts from an empty cache.
                        adapter.data = data
                        adapter.cachedItems.clear()
                        adapter.rebuildItems()
                    }
                }
            }
            /**
             * Matchup items of the champion info page: only a value acts, and error, loading and
             * empty states are ignored.
             */
            MATCHUP_ITEMS -> {
                val state = v as Result<*>
                when (state) {
                    is ErrorState -> {}
                    is LoadingState -> {}
                    is EmptyResult -> {}
                    is ValueResult<*> -> {
                        val fragment = fragment as ChampionInfoFragment
                        // isAdded skips a result that arrives while the fragment is not attached
                        // to an activity.
                        if (fragment.isAdded) {
                            val data = state.value as ItemPairHolder
                            // The content view fades to alpha 0 with a MultiAnimatorListener of
                            // kind 14 attached. setupRecycler is called straight after, without
                            // waiting for the fade to end. Here adapter carries an optional
                            // Bundle.
                            fragment.binding.contentView.animate().setListener(MultiAnimatorListener(fragment, 14)).alpha(0f)
                            fragment.setupRecycler(data.first, adapter as Bundle?, data.second)
                        }
                    }
                }
            }
            /**
             * The same flow for the champion-with-build dialog: the dialog's progress bar fades
             * out with listener kind 15, and setupRecycler receives the item pair and the optional
             * Bundle.
             */
            DIALOG_ITEMS -> {
                val state = v as Result<*>
                when (state) {
                    is ErrorState -> {}
                    is LoadingState -> {}
                    is EmptyResult -> {}
                    is ValueResult<*> -> {
                        val fragment = fragment as ChampionWithBuildDialogFragment
                        if (fragment.isAdded) {
                            val data = state.value as ItemPairHolder
                            fragment.binding.progressBar.animate().setListener(MultiAnimatorListener(fragment, 15)).alpha(0f)
                            fragment.setupRecycler(data.first, adapter as Bundle?, data.second)
                        }
                    }
                }
            }
