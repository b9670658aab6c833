/*
 * Routes a view click to one behavior chosen by the integer action, casting target to the type
 * that action expects. Depending on the action, it shows or hides filter sheets, dismisses a
 * dialog, opens a URL through an ACTION_VIEW intent, shows an encyclopedia dialog or navigates to
 * another destination. Each cast throws ClassCastException when target and action don't match, and
 * an action with no branch does nothing. The listener keeps no state beyond target and action, so
 * every click repeats the same work.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import app.champions.ChampionInfo2
import app.util.UiHelpers
import com.dormetec.fenteria.champion_builds.fragments.CountersFragment
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.io.Serializable
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.encyclopedia.EncyclopediaTabsController
import app.encyclopedia.ItemFilterSheetController
import app.platform.HostContext
import app.ui3.DensityUtils
import app.ui3.FilterSheet
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.player.infographics.PlayerInfographicsFragment
import menu.showBottomSheet
import app.champion.ui.ChampionToDravoNiaAction
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.champion_builds.fragments.OtherBuildsFragment
import navigation.NavigationUtils

/**
 * Click listener that dispatches to one of several targets depending on [action].
 */
class ClickDispatcher2(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Reading lazyDelegate.value creates the sheet on first access; the casts throw if the
            // host activity is not a MainActivity or the value is not a FilterSheet.
            2 -> (target as PlayerInfographicsFragment).let {
                showBottomSheet(it.requireActivity() as MainActivity, it.lazyDelegate.value as FilterSheet)
            }
            // Nothing happens when the fragment is detached or the clicked view's tag is not a
            // ChampionInfo2.
            16 -> (target as CountersFragment).let {
                if (it.isAdded) {
                    val tag = view.tag
                    if (tag is ChampionInfo2) {
                        val type = EncyclopediaFragment.PageType.Champion
                        val dialogFragment = UiHelpers.newEncyclopediaDialog(type, "type")
                        val bundle = Bundle()
                        // Unlike action 0, the id comes from the ChampionInfo2 tag, and the dialog
                        // is added under tag "sa" instead of being shown through DialogUtils.
                        bundle.putInt("id", tag.id)
                        // The storage form is picked by reflection on PageType: Parcelable when it
                        // implements it, otherwise Serializable, and if it is neither, the bundle
                        // gets no "type" entry.
                        if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            bundle.putParcelable("type", type as Parcelable)
                        } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                            bundle.putSerializable("type", type)
                        }
                        bundle.putString("hint", null)
                        bundle.putBoolean("isDialog", true)
                        // Setting arguments replaces any bundle the dialog already held, so every
                        // key the dialog reads must be put above.
                        dialogFragment.arguments = bundle
                        dialogFragment.show(it.parentFragmentManager, "sa")
                    }
                }
            }
            17 -> (target as GuideFragment).let {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(it.url)
                )
                DensityUtils.openIntent(it.requireContext(), it.parentFragmentManager, intent)
            }
            // Actions 1 and 3 share this branch, and for both the target must be a DialogFragment.
            1, 3 -> (target as androidx.fragment.app.DialogFragment).dismiss()
            9 -> (target as HostContext).let {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://support.google.com/android/answer/9431959")
                )

                // Only ActivityNotFoundException is caught, so the click quietly does nothing when
                // no app handles the intent, while other failures still propagate.
                try {
                    it.startActivity(intent)
                } catch (ignored: ActivityNotFoundException) {
                    // No app can open the link
                }
            }
            27 -> (target as EncyclopediaTabsController).let {
                // Reading the lazy overlay creates the filter sheet on the first click.
                val controller = it.overlay.value

                controller.show()
                controller.active = true
                controller.binding.root.visibility = View.VISIBLE

                // The sheet is shown and made visible before its behavior is set to hidden; the
                // queued runnable then expands it 100 ms later.
                val behavior = BottomSheetBehavior.from(controller.binding.filterView)
                behavior.isHideable = true
                behavior.state = BottomSheetBehavior.STATE_HIDDEN

                // The expand is posted to the container's queue, so it runs after this click
                // handler has returned and after the hidden state set above.
                controller.container.postDelayed({ behavior.state = BottomSheetBehavior.STATE_EXPANDED }, 100L)
            }
            28 -> (target as ItemFilterSheetController).let {
                it.hide()
            }
            15 -> (target as Fragment).let {
                // The URL comes from a String view tag and opens only while the fragment is added
                // and has a context.
                if (it.isAdded) {
                    it.context?.let { context ->
                        val tag = view.tag
                        if (tag is String) {
                            DensityUtils.openUrl(context, it.parentFragmentManager, Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(tag)
                            ))
                        }
                    }
                }
            }
            13 -> (target as FilterSheet).let {
                // When behavior is null, the safe call skips the assignment and the click has no
                // effect.
                it.behavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
            20 -> (target as OtherBuildsFragment).let {
                // This local action shadows the class property action for the rest of this branch.
                val action = ChampionToDravoNiaAction(
                    it.championInfo.id
                )
                // findNavController throws IllegalStateException if the fragment is not hosted in
                // a NavHost, so this branch needs the navigation graph in place.
                NavigationUtils.navigate(
                    it.findNavController(),
                    action
                )
            }
        }
    }
}
