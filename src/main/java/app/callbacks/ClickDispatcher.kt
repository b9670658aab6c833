/*
 * Turns clicks into actions across several screens: each ClickDispatcher carries an action code
 * plus a target and a source, and onClick picks a branch by that code. Each branch casts target
 * and source to the exact types it expects, so a dispatcher built with the wrong objects for its
 * code throws ClassCastException on the first click, not at construction. Codes with no branch do
 * nothing. Branches either update an adapter's selection and call rebuildItems, open a popup menu,
 * navigate with NavigationUtils.navigateSafely, or build and show an encyclopedia dialog whose
 * arguments are filled here.
 */
package app.callbacks

import app.champion.ui.ChampionToOpGgBuildAction
import app.champion.ui.AramBuildAction
import com.dormetec.fenteria.champion_builds.fragments.OtherBuildsFragment
import com.dormetec.fenteria.scrape.build.OtherBuild
import androidx.navigation.fragment.findNavController
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.fragment.findNavController
import app.champion.ui.MatchupsMenuItemListener
import app.ui.binding.MatchupsBinding
import com.dormetec.fenteria.R
import app.build.IconEntry
import app.champion.ui.ChampionToGuideAction
import app.util.UiHelpers
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import fragments.FragmentShower
import java.io.Serializable
import navigation.NavigationUtils
import com.dormetec.fenteria.view.TftTraitsTable
import viewdata.ChampionCell
import app.fenteria.observers.PlayerStatsSummaryItem
import com.dormetec.fenteria.player.infographics.PlayerStatsSummaryAdapter
import dispatch.DispatchTask
import app.aram.FilteredBuildItem
import app.aram.SimpleAramItem
import com.dormetec.fenteria.aram_builds.AramBuildsAdapter
import app.bans.items.BansPopularityAction
import app.champions.ChampionInfo2
import com.dormetec.fenteria.bans.RecommendedBansFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment

/**
 * target and source mean different things per action code; for example, under code 19 target is
 * the build, while under code 18 the build comes from the clicked view's tag instead.
 */
class ClickDispatcher(
    val target: Any,
    val action: Int,
    val source: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Passes only the clicked summary item's year to the adapter's listener.
            4 -> {
                (target as PlayerStatsSummaryAdapter).listener(
                    (source as PlayerStatsSummaryItem).year
                )
            }
            // The player infographic's configuration dialog: a tapped profile picture or splash
            // becomes the selected one.
            2 -> (target as com.dormetec.fenteria.player.infographic.configuration.ProfileAdapter).let {
                it.selectedName = (source as app.champion.splash.ProfileImageItem).url
                // Selection is set before rebuildItems so the rebuilt items can reflect the new
                // choice.
                it.rebuildItems()
            }
            3 -> (target as com.dormetec.fenteria.player.infographic.configuration.SplashAdapter).let {
                it.selectedImage = (source as app.champion.splash.ChampionSplashItem).imageSource
                it.rebuildItems()
            }
            // The clicked view must carry an OtherBuild as its tag.
            18 -> {
                val build = v.tag as OtherBuild

                // Only s == 0 is handled; any other value ignores the click.
                when (build.s) {
                    0 -> {
                        val opGgBuild = build as OtherBuild.OpGgBuild
                        PopupMenu(target as Context, v).apply {
                            menuInflater.inflate(R.menu.opgg_build_popup, menu)
                            // The popup's item clicks go to DispatchTask with code 5, which gets
                            // the build, the context and the fragment.
                            setOnMenuItemClickListener(DispatchTask(opGgBuild, target as Context, source as OtherBuildsFragment, 5))
                            show()
                        }
                    }
                }
            }
            19 -> {
                val build = target as OtherBuild.OpGgBuild
                // The build is handed to the navigation action; under code 20 an AramBuild takes
                // the same route.
                NavigationUtils.navigateSafely(
                    (source as OtherBuildsFragment).findNavController(),
                    ChampionToOpGgBuildAction(build)
                )
            }
            20 -> {
                val build = target as OtherBuild.AramBuild
                NavigationUtils.navigateSafely(
                    (source as OtherBuildsFragment).findNavController(),
                    AramBuildAction(build)
                )
            }
            14 -> {
                val entry = target as IconEntry

                val type = EncyclopediaFragment.PageType.SummonerSpell

                // Assigning arguments below replaces any Bundle that newEncyclopediaDialog may
                // have attached.
                val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
                dialog.arguments =
                    Bundle().apply {
                        putInt("id", entry.itemId)
                        when {
                            // PageType is stored under "type" as Parcelable if it implements it,
                            // otherwise as Serializable; if it implements neither, no "type" entry
                            // is written.
                            Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java) -> {
                                putParcelable("type", type as Parcelable?)
                            }
                            Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java) -> {
                                putSerializable("type", type as Serializable)
                            }
                        }
                        // "hint" is stored explicitly as null, and "isDialog" marks the page for
                        // dialog display.
                        putString("hint", null)
                        putBoolean("isDialog", true)
                    }

                // Shown through the guide fragment's parent manager, so the dialog lives alongside
                // the guide rather than inside it.
                FragmentShower.show(dialog, (source as GuideFragment).parentFragmentManager, "sa")
            }
            16 -> {
                val fragment = source as MatchupsFragment

                // The popup is anchored to the binding's clear button, not to the clicked view v.
                val binding = fragment.requireBinding() as MatchupsBinding

                PopupMenu(target as Context, binding.clearButton).apply {
                    val menu = menu
                    menuInflater.inflate(R.menu.matchups_popup, menu)

                    val preferences = fragment.prefs

                    // Without a saved value the custom-notes-only filter reads as off.
                    val checked = preferences.getBoolean("matchups_custom_notes_only", false)
                    menu.findItem(R.id.matchups_popup_custom_notes).isChecked = checked

                    // The listener receives the checked state read above, so it knows the filter's
                    // state when the menu opened.
                    setOnMenuItemClickListener(MatchupsMenuItemListener(fragment, checked))

                    show()
                }
            }
            15 -> {
                // A tip without a guide source ignores the click.
                val guideSource = (target as MatchupsFragment.Tip.GuideTip).source ?: return

                val fragment = source as MatchupDetailFragment
                val championInfo = fragment.championInfo

                NavigationUtils.navigateSafely(
                    fragment.findNavController(),
                    ChampionToGuideAction(championInfo.id, guideSource)
                )
            }
            6 -> {
                val builds = target as AramBuildsAdapter
                // Adds the filtered item's key to the adapter's selection, then rebuilds so the
                // list shows it.
                val key = (source as FilteredBuildItem).key
                builds.selectedKeys.add(key)
                builds.rebuildItems()
            }
            7 -> {
                val builds = target as AramBuildsAdapter
                // Same steps as code 6 but for a SimpleAramItem's key.
                val key = (source as SimpleAramItem).key
                builds.selectedKeys.add(key)
                builds.rebuildItems()
            }
            9 -> {
                // The popularity bans row: BansPopularityAction kind 0 opens the champion's page in a dialog.
                (target as BansPopularityAction).invoke(source as ChampionInfo2)
            }
            10 -> {
                val bans = target as RecommendedBansFragment
                // When bans is not added, no dialog is built or shown.
                if (bans.isAdded) {
                    // This local shadows the constructor's source for the rest of this block.
                    val source = source as ChampionInfo2

                    val noun = EncyclopediaFragment.PageType.Champion

                    // Same argument layout as code 14, but with PageType.Champion and the
                    // champion's id.
                    val dialog = UiHelpers.newEncyclopediaDialog(noun, "type")
                    dialog.setArguments(
                        Bundle().apply {
                            putInt("id", source.id)
                            when {
                                Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java) -> {
                                    putParcelable("type", noun as Parcelable?)
                                }
                                Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java) -> {
                                    putSerializable("type", noun as Serializable)
                                }
                            }
                            putString("hint", null)
                            putBoolean("isDialog", true)
                        }
                    )

                    // commitNowAllowingStateLoss adds the dialog synchronously and does not throw
                    // if the fragment manager has already saved its state.
                    bans.parentFragmentManager.beginTransaction().add(dialog, "asdf").commitNowAllowingStateLoss()
                }
            }
            12 -> {
                val entry = target as IconEntry

                // Codes 12 and 14 build the same summoner-spell dialog; only the source fragment
                // type differs.
                val type = EncyclopediaFragment.PageType.SummonerSpell

                val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
                dialog.setArguments(
                    Bundle().apply {
                        putInt("id", entry.itemId)
                        when {
                            Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java) -> {
                                putParcelable("type", type as Parcelable?)
                            }
                            Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java) -> {
                                putSerializable("type", type as Serializable)
                            }
                        }
                        putString("hint", null)
                        putBoolean("isDialog", true)
                    }
                )

                val fragment = source as ChampionHomeFragment

                // Uses the champion home fragment's parent manager to show the dialog.
                FragmentShower.show(dialog, fragment.parentFragmentManager, "sa")
            }
            28 -> {
                (target as TftTraitsTable).run {
                    // The table's listener is optional; the popup is dismissed whether or not a
                    // listener is set, and a null popup is skipped.
                    onChampionClickListener?.invoke((source as ChampionCell).champion)
                    popup?.dismiss()
                }
            }
        }
    }
}
