/*
 * Handles taps in the match screens by a numeric kind. Depending on the kind, a tap opens a
 * summoner lookup, shows an encyclopedia dialog for a summoner spell or champion, forwards a build
 * popup choice, or navigates to a champion page. fragment and payload are untyped, and each kind
 * casts them to what it expects, so a wrong pair throws ClassCastException on click. Kind 5 and
 * the fallback swap roles: fragment holds the data and payload holds the PlayerBuildsFragment.
 */
package com.dormetec.fenteria.summonerlookup.match

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.navigation.fragment.findNavController
import app.build.IconEntry
import app.champions.ChampionInfo2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.summonerlookup.riotdto.BannedChampion
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import fragments.showFragment
import navigation.NavigationUtils
import java.io.Serializable

class MenuClickListener : View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 5 have their own cases, and any other value takes the
     * champion-page navigation.
     */
    val clickKind: Int
    val fragment: Any?
    val payload: Any?

    constructor(fragment: Any?, clickKind: Int, payload: Any?) {
        this.clickKind = clickKind
        this.fragment = fragment
        this.payload = payload
    }

    /**
     * Sets the same fields as the other constructor with the arguments reordered; here fragment
     * must be an OverviewFragment.
     */
    constructor(payload: Any?, fragment: OverviewFragment, clickKind: Int) {
        this.clickKind = clickKind
        this.payload = payload
        this.fragment = fragment
    }

    override fun onClick(v: View) {
        when (clickKind) {
            0 -> {
                // Kind 0 navigates only when the OverviewFragment sits inside a
                // MatchDetailsTabbedFragment and a player is given; otherwise the tap does
                // nothing.
                val parentFragment = (fragment as OverviewFragment).parentFragment
                val matchDetailsFragment: MatchDetailsTabbedFragment?
                if (parentFragment is MatchDetailsTabbedFragment) {
                    matchDetailsFragment = parentFragment
                } else {
                    matchDetailsFragment = null
                }

                val player = payload as MatchDetail.Player?
                if (player != null && matchDetailsFragment != null) {
                    val navController = fragment.findNavController()
                    // The lookup destination gets the parent's region and the player's
                    // summonerName, with the other two arguments null.
                    NavigationUtils.navigate(
                        navController, MatchDetailsTabbedFragmentDirections
                            .actionMatchDetailsTabbedFragmentToNavItemSummonerLookup(
                                matchDetailsFragment.region, null, player.summonerName, null
                            )
                    )
                }
                return
            }
            1 -> {
                val encycFragment = EncyclopediaDialogFragment()
                val encyclopediaArgs = Bundle().apply {
                    putInt("id", (payload as IconEntry).itemId)
                    // The page type is stored as Parcelable when PageType implements it, otherwise
                    // as Serializable. If it is neither, no "type" entry is written.
                    if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putParcelable("type", EncyclopediaFragment.PageType.SummonerSpell as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putSerializable("type", EncyclopediaFragment.PageType.SummonerSpell)
                    }
                    putString("hint", null as String?)
                }
                // Every encyclopedia Bundle built in this listener is marked isDialog.
                encyclopediaArgs.putBoolean("isDialog", true)
                encycFragment.arguments = encyclopediaArgs

                val childFragmentManager = (fragment as OverviewFragment).childFragmentManager
                encycFragment.show(
                    childFragmentManager, "sa"
                )
                return
            }
            2 -> {
                // Kind 2 shows a banned champion's page, and the dialog goes on the
                // OverviewFragment's parentFragmentManager rather than its child manager.
                val championId = (payload as BannedChampion).championId
                val encycFragment = EncyclopediaDialogFragment()
                encycFragment.arguments = Bundle().apply {
                    putInt("id", championId)
                    if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putParcelable("type", EncyclopediaFragment.PageType.Champion as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putSerializable("type", EncyclopediaFragment.PageType.Champion)
                    }
                    putString("hint", null as String?)
                }.apply {
                    putBoolean("isDialog", true)
                }
                val childFragmentManager = (fragment as OverviewFragment).parentFragmentManager
                encycFragment.show(
                    childFragmentManager, "sa"
                )
                return
            }
            3 -> {
                val encycFragment = EncyclopediaDialogFragment()
                val encyclopediaArgs = Bundle().apply {
                    putInt("id", (payload as ChampionInfo2).id)
                    if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putParcelable("type", EncyclopediaFragment.PageType.Champion as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putSerializable("type", EncyclopediaFragment.PageType.Champion)
                    }
                    putString("hint", null as String?)
                }
                encyclopediaArgs.putBoolean("isDialog", true)
                encycFragment.arguments = encyclopediaArgs


                val childFragmentManager = (fragment as OverviewFragment).childFragmentManager
                // Kind 3 shows the dialog through the showFragment extension instead of calling
                // show directly.
                encycFragment.showFragment(
                    childFragmentManager, "sa"
                )
                return
            }
            4 -> {
                // activity!! throws if the PlayerBuildsFragment is not attached. The clicked
                // view's id is passed to the helper as the chosen item, and the payload is passed
                // as the callback.
                BuildPopupMenuHelper.run {
                    onMenuItemClicked(
                        (fragment as PlayerBuildsFragment).activity!!,
                        v.id,
                        payload as BuildPopupMenuHelper.BuildMenuCallback
                    )
                }
                return
            }
            5 -> {
                // From kind 5 on, fragment holds the data, and payload holds the
                // PlayerBuildsFragment whose child manager hosts the dialog.
                fragment as IconEntry
                val encycFragment = EncyclopediaDialogFragment()
                encycFragment.arguments = Bundle().apply {
                    putInt("id", fragment.itemId)
                    if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putParcelable("type", EncyclopediaFragment.PageType.SummonerSpell as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                        putSerializable("type", EncyclopediaFragment.PageType.SummonerSpell)
                    }
                    putString("hint", null as String?)
                }.apply {
                    putBoolean("isDialog", true)
                }
                val childFragmentManager = (payload as PlayerBuildsFragment).childFragmentManager
                encycFragment.show(
                    childFragmentManager, "sa"
                )
                return
            }
            else -> {
                fragment as ChampionInfo2
                val context: PlayerBuildsFragment = payload as PlayerBuildsFragment

                // Any kind above 5 or below 0 lands here. For example, kind 6 opens the champion
                // destination for the ChampionInfo2 id with launched_from 2 and start_page_id 7,
                // and passes no nav options or extras.
                context.findNavController().navigate(
                    R.id.nav_item_champion_intermediate_dest,
                    Bundle().apply {
                        putInt("launched_from", 2)
                        putInt("champion_id", fragment.id)
                        putString("shared_element_name", null)
                        putInt("start_page_id", 7)
                    },
                    null,
                    null
                )

                return
            }
        }
    }

}
