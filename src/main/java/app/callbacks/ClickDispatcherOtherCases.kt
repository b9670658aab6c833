/*
 * Routes a view click to one of many handlers chosen by the integer action, and casts target and
 * source to the types that action expects. Each branch reads state from its target (a fragment,
 * adapter, activity, view or player) and acts on it. Depending on the action, it opens a dialog
 * fragment with an argument bundle, starts a purchase flow, toggles an expandable row, builds an
 * overlay over a list, or forwards the click to a listener. The casts are unchecked, so the action
 * code and the two objects given at construction must match, or the click throws
 * ClassCastException. Any action without its own branch falls through to the esports players
 * adapter.
 */
package app.callbacks

import app.ui3.BindingViewHolder
import adapters.ItemListAdapter
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.n0_2
import app.aram.FilteredBuildItem
import app.aram.SimpleAramItem
import app.bans.items.BansPopularityAction
import app.build.IconEntry
import app.champion.ui.AramBuildAction
import app.champion.ui.BuildViewHolder
import app.champion.ui.ChampionToGuideAction
import app.champion.ui.ChampionToOpGgBuildAction
import app.champion.ui.MatchItem
import app.champion.ui.MatchupDividerPreDrawListener
import app.champion.ui.MatchupsMenuItemListener
import app.champion.ui.ProbuildBuildMenuCallback
import champion.ChampionViewHolder
import champion.ChampionsAdapter
import app.champions.ChampionInfo2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.DonateActivity
import com.dormetec.fenteria.aram_builds.AramBuildsAdapter
import com.dormetec.fenteria.bans.RecommendedBansFragment
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionInfoAdapter
import com.dormetec.fenteria.champion_builds.fragments.CountersAdapter
import com.dormetec.fenteria.champion_builds.fragments.CountersFragment
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import com.dormetec.fenteria.champion_builds.fragments.OtherBuildsFragment
import com.dormetec.fenteria.champion_builds.fragments.ProbuildsFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.esports.client.EsportsTournamentStandings
import com.dormetec.fenteria.esports.players.EsportsPlayersFragment
import com.dormetec.fenteria.player.championMasteries.ChampionMasteriesFragment
import com.dormetec.fenteria.player.infographic.PlayerInfographicFragment
import com.dormetec.fenteria.player.infographic.PlayerInfographicViewModel
import com.dormetec.fenteria.player.infographic.configuration.ProfileAdapter
import com.dormetec.fenteria.player.infographic.configuration.SplashAdapter
import com.dormetec.fenteria.player.infographics.PlayerStatsSummaryAdapter
import com.dormetec.fenteria.scrape.ProbuildMatchDetails
import com.dormetec.fenteria.scrape.build.OtherBuild
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMasteries
import com.dormetec.fenteria.util.BottomMenuAdapter
import com.dormetec.fenteria.view.BracketView
import com.dormetec.fenteria.view.CustomPlayerView
import com.dormetec.fenteria.view.TftTraitsTable
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.ChampionCell
import common.FragmentUtils
import app.ui.binding.CountersItemBinding
import databinding.DualPaneFrameLayout
import app.ui.binding.FrameRecyclerLoadingBinding
import app.ui.binding.MatchupsBinding
import dialogs.FragmentShower
import app.itemdesc.DensityUtils
import app.ui.LabelEntry
import helpers.FragmentHelpers
import java.io.Serializable
import navigation.NavigationUtils
import q3.o0_2
import app.champion.splash.ChampionSplashItem
import app.champion.splash.ProfileImageItem
import app.fenteria.observers.PlayerStatsSummaryItem
import dispatch.DispatchTask


/**
 * ClickDispatcher's actions that are not built, kept here unchanged; see the reason line in
 * not-built.txt.
 */
class ClickDispatcherOtherCases(
    val target: Any,
    val action: Int,
    val source: Any,
) : View.OnClickListener {
    /**
     * Only actions 8, 24 and 25 read v. Action 8 passes it on to the source listener, 24 uses its
     * id as the menu choice, and 25 reads its tag. Every other branch acts only on target and
     * source.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Action 0 expects the masteries record as target and the masteries fragment as
                // source. The record goes into a bundle under the key champion_masteries, that
                // bundle is handed to N0 on the dialog, and the dialog is added with tag ASDF
                // through a transaction begun on the object returned by y().
                val masteries = target as ChampionMasteries

                val dialog = ChampionMasteriesDialogFragment()
                dialog.N0(Bundle().apply { putParcelable("champion_masteries", masteries) })

                val fragment = source as ChampionMasteriesFragment

                val fm = fragment.y()
                val tx = FragmentUtils.beginFragmentTransaction(fm, fm)
                tx.i(0, dialog, "ASDF", 1)
                tx.g(true, true)
            }
            1 -> {
                // Action 1 renders the root of the DualPaneFrameLayout source into the image.
                val fragment = target as PlayerInfographicFragment
                val format = PlayerInfographicFragment.oneDecimalFormat

                val viewModel = fragment.viewModel

                val container = (source as DualPaneFrameLayout).root
                // This local named source shadows the constructor property, so inside this branch
                // source means the summoner name from the navigation arguments, not the layout.
                val source = fragment.navArgs.summonerName
                val summonerInfo = viewModel.summonerInfo
                // The label uses the loaded summoner's tagged name and falls back to the name from
                // the navigation arguments while summonerInfo is still null.
                val name = summonerInfo?.taggedName ?: source

                viewModel.generateImage(container, name, PlayerInfographicViewModel.UriResult.Reason.Share)
            }
            5 -> {
                // Action 5 starts a purchase for the product held by the LabelEntry source. It
                // does nothing when d() on the billing client returns false.
                val activity = target as DonateActivity

                if (activity.billingClient.d()) {
                    // Build the purchase parameters for the selected product
                    val paramsBuilder = j1.l_2(1, false)
                    val productDetails = (source as LabelEntry).info
                    paramsBuilder.r = productDetails
                    // The offer token is copied only when a() returns non-null and its b is
                    // non-null; otherwise the builder's s stays unset.
                    if (productDetails.a() != null) {
                        val offerToken = productDetails.a().b
                        if (offerToken != null) {
                            paramsBuilder.s = offerToken
                        }
                    }

                    // The builder's r is read back and must be non-null. A product whose i is set
                    // but which has no offer token is rejected with NullPointerException.
                    val details = paramsBuilder.r as D1.k_2?
                        ?: throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
                    if (details.i != null && paramsBuilder.s as String? == null) {
                        throw NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.")
                    }
                    // The single parameter object is wrapped in a list and copied. An empty copy
                    // throws IllegalArgumentException before any flow params are built.
                    val list = B7.l_2.t(D1.f_2(paramsBuilder))
                    val arrayList = ArrayList(list)
                    val empty = arrayList.isEmpty()
                    if (empty) {
                        throw IllegalArgumentException("Details of the products must be provided.")
                    }
                    arrayList.forEach(D1.A_2())
                    val billingFlowParams = D1.g_2()
                    // a is true only when the first entry's a.d() is non-empty. The !empty part
                    // always holds here, because an empty list already threw above.
                    billingFlowParams.a = !empty && !(arrayList[0] as D1.f_2).a.d().isEmpty()
                    val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
                    val noExternalId = TextUtils.isEmpty(null)
                    if (hasOldPurchase != 0 && !noExternalId) {
                        throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                    }
                    billingFlowParams.b = E6.e_2(5)
                    billingFlowParams.d = ArrayList()
                    billingFlowParams.c = zzco.t(arrayList)

                    // The assembled params are passed to e() together with the activity.
                    activity.billingClient.e(activity, billingFlowParams)
                }
            }
            8 -> {
                // Action 8 runs the wrapped listener with the same view first, so that handler
                // sees the click before a(1) runs on the holder.
                val holder = target as N5.i_2
                (source as View.OnClickListener).onClick(v)
                holder.a(1)
            }
            11 -> {
                // Action 11 passes the tapped ItemListAdapter to the menu's onItemClick callback,
                // then hides the bottom sheet. Each of these calls is skipped when its field is
                // null.
                val menu = target as BottomMenuAdapter

                menu.onItemClick?.a(source as ItemListAdapter)
                menu.bottomSheetBehavior?.q(BottomSheetBehavior.STATE_HIDDEN)
            }
            13 -> {
                // Action 13 builds an overlay over the counters list, and only when S() on the
                // fragment returns true.
                val fragment = target as CountersFragment
                if (fragment.S()) {
                    // location is reused by every getLocationOnScreen call below, so each read
                    // overwrites the previous one. offset is 48 dp converted to pixels, for
                    // example 144 px at density 3.
                    val location = IntArray(2)
                    val offset = DensityUtils.dpToPx(48f).toInt()
                    val lm = (fragment.requireBinding() as FrameRecyclerLoadingBinding).recyclerView.layoutManager

                    val layoutManager = lm as? LinearLayoutManager
                    if (layoutManager != null) {
                        // position starts at the adapter position of the view found from the first
                        // child, and end at the one found from the last. A lookup that finds
                        // nothing leaves its value at -1. With rows 3 to 7 found, the loop below
                        // tries positions 3, 4, 5, 6 and 7 in that order.
                        val startView = layoutManager.b1(0, layoutManager.v(), true, false)
                        var end = -1
                        var position = if (startView == null) -1 else n0_2.N(startView)
                        val endView = layoutManager.b1(layoutManager.v() - 1, -1, true, false)
                        if (endView != null) {
                            end = n0_2.N(endView)
                        }

                        // Find the first fully visible row that shows a counter entry
                        var targetHolder: CountersItemBinding?
                        while (true) {
                            // The scan includes end. It stops at the first holder whose binding is
                            // a CountersItemBinding; if there is none, the click returns without showing
                            // a popup.
                            if (position > end) {
                                targetHolder = null
                                break
                            }
                            // I(position) may return null. Such positions are skipped, as are
                            // holders whose binding is not a CountersItemBinding.
                            val holder = (fragment.requireBinding() as FrameRecyclerLoadingBinding).recyclerView.I(position)
                            if (holder != null) {
                                val bindingHolder = holder as? BindingViewHolder<*>
                                if (bindingHolder?.binding is CountersItemBinding) {
                                    targetHolder = (holder as BindingViewHolder<*>).binding as CountersItemBinding
                                    break
                                }
                            }
                            position++
                        }

                        if (targetHolder == null) {
                            return
                        }

                        // The highlight view and the two value views of the chosen row anchor the
                        // overlay and its two labels.
                        val highlight = targetHolder.highlightView
                        val firstValue = targetHolder.firstValue
                        val secondValue = targetHolder.secondValue

                        val frm = (fragment.requireBinding() as FrameRecyclerLoadingBinding).root

                        val activity = fragment.w()!!

                        val popup = a3.c_2(activity)

                        popup.setTarget(b3.a_2.n)

                        val decorView = activity.findViewById<View>(android.R.id.content)
                        (decorView as ViewGroup).childCount

                        val styleId: Int = 2132082999

                        popup.setStyle(styleId)

                        popup.setTarget(P0.B_2(highlight))

                        // Adding at index childCount places the popup after every existing child
                        // of the frame.
                        val startIndex: Int = frm.childCount

                        val buttonLayoutResId: Int = 2131558517
                        val inflater = LayoutInflater.from(activity)
                        val attachToRoot = false

                        val customButton = inflater.inflate(buttonLayoutResId, popup, attachToRoot)

                        // The inflated layout must be a Button. Any other root view aborts with
                        // IllegalArgumentException before the popup is attached to the frame.
                        if (customButton !is Button) {
                            throw IllegalArgumentException("Attempted to replace showcase button with a layout which isn't a button")
                        }
                        a3.c_2.a(popup, customButton)

                        frm.addView(popup, startIndex)
                        popup.c()

                        // The fragment keeps a reference to the overlay in activePopup.
                        fragment.activePopup = popup

                        frm.getLocationOnScreen(location)
                        // mainTitleY is the negated screen Y of the frame, so adding it to a
                        // child's screen Y gives that child's Y inside the frame. For example, a
                        // frame at y=200 and a value at y=650 give a top margin of 450.
                        val mainTitleY = -location[1]

                        firstValue.getLocationOnScreen(location)

                        val adapt = source as CountersAdapter

                        val context = adapt.context

                        val mainTitle = TextView(context)

                        val titleString = fragment.K(2132017375, fragment.championInfo.name)

                        mainTitle.setText(titleString)

                        val color = I9.b_2.l(mainTitle.context, 2131100579)

                        mainTitle.setTextColor(color)

                        val textSize: Float = 16f
                        mainTitle.setTextSize(textSize)

                        mainTitle.setGravity(8388613)

                        mainTitle.setIncludeFontPadding(false)

                        val lp = RelativeLayout.LayoutParams(-2, -2)

                        lp.addRule(21)

                        lp.topMargin = location[1] + mainTitleY

                        val recyclerWidth = (fragment.requireBinding() as FrameRecyclerLoadingBinding).recyclerView.width
                        // The right margin is measured from the list's right side to firstValue's
                        // left edge, plus the offset. For example, a width of 1080, a value at
                        // x=700 and an offset of 144 give 524.
                        val rightMargin = recyclerWidth - location[0] + offset
                        lp.rightMargin = rightMargin

                        mainTitle.layoutParams = lp
                        popup.addView(mainTitle)

                        secondValue.getLocationOnScreen(location)

                        val ctx = adapt.context
                        val subTitle = TextView(ctx)

                        subTitle.setText(2132017374)

                        val subColor = I9.b_2.l(subTitle.context, 2131100579)
                        subTitle.setTextColor(subColor)

                        val subTextSize = 16f
                        subTitle.setTextSize(subTextSize)

                        subTitle.setGravity(8388613)

                        subTitle.setIncludeFontPadding(false)
                        val subLp = RelativeLayout.LayoutParams(-2, -2)

                        subLp.addRule(21)

                        // The subtitle is placed offset pixels below secondValue's top, converted
                        // to frame coordinates the same way. Unlike the main title, it gets no
                        // right margin.
                        subLp.topMargin = location[1] + offset + mainTitleY
                        subTitle.layoutParams = subLp

                        // Once both labels are added, a pre-draw listener on the frame receives
                        // every value the layout above used: the adapter, the popup, both labels,
                        // both value views, the Y correction and the frame.
                        popup.addView(subTitle)

                        (fragment.requireBinding() as FrameRecyclerLoadingBinding).root.viewTreeObserver.addOnPreDrawListener(
                            MatchupDividerPreDrawListener(
                                adapt,
                                popup,
                                mainTitle,
                                firstValue,
                                mainTitleY,
                                secondValue,
                                subTitle,
                                frm
                            )
                        )

                        popup.c()
                    }
                }
            }
            17 -> {
                // Action 17 opens the matchup detail dialog for the MergedMatchup source. Inside
                // run, this@run is the matchup itself, stored as a Parcelable under arg_matchup
                // next to the fragment's champion id.
                val fragment = target as MatchupsFragment
                val championInfo = fragment.championInfo
                (source as MatchupsFragment.MergedMatchup).run {
                    val dialog = MatchupDetailFragment().apply {
                        N0(
                            Bundle().apply {
                                putInt("arg_champion_id", championInfo.id)
                                putParcelable("arg_matchup", this@run)
                            }
                        )
                    }
                    val tx = androidx.fragment.app.a_2(fragment.H())
                    tx.i(0, dialog, "match_up_info_dialog", 1)
                    tx.g(true, true)
                }
            }
            21 -> {
                // Action 21 toggles an expandable MatchItem row of the info adapter. A negative
                // position from c() on the holder, such as -1, returns before the item list is
                // indexed.
                val holder = source as BuildViewHolder
                val pos = holder.c()

                val m = target as ChampionInfoAdapter

                val t = P0.a_2(0)

                if (pos < 0) return

                val obj = m.items[pos]

                // A row that is not a MatchItem ignores the click.
                if (obj is MatchItem) {
                    val oldExpanded = obj.expanded
                    val newExpanded = !oldExpanded

                    obj.expanded = newExpanded
                    m.bindContent(holder, obj, newExpanded)

                    // Both directions use the same timing, U(0) and S(250L), then notify the
                    // position with the same payload. Only the expanding path binds the expanded
                    // details and runs the deferred setup. Collapsing animates the container's
                    // parent, which must be a ViewGroup or the cast throws.
                    val payload = A7.f_2.a
                    val container = holder.container
                    if (!oldExpanded) {
                        // Expanding
                        m.bindExpandedDetails(holder, obj)

                        t.U(0)
                        t.S(250L)
                        P0.S_2.a(container, t)
                        (holder.deferredSetup.value as E.o_2).a(container)

                        m.j(holder.c(), payload)
                    } else {
                        // Collapsing
                        t.U(0)
                        t.S(250L)
                        P0.S_2.a(container.parent as ViewGroup, t)
                        m.j(holder.c(), payload)
                    }
                }
            }
            22 -> {
                // Actions 22 and 23 build the same encyclopedia dialog: a champion id, the page
                // type, a null hint and isDialog set to true. Action 22 takes the id from a
                // ChampionInfo2 target.
                val champion = target as ChampionInfo2

                val type = EncyclopediaFragment.PageType.Champion

                val dialog = FragmentHelpers.newEncyclopediaDialog(type, "type")
                dialog.N0(
                    Bundle().apply {
                        putInt("id", champion.id)
                        when {
                            // The type is stored with putParcelable or putSerializable according
                            // to PageType's class at run time. If PageType were neither, the when
                            // has no else branch, so type would be left out of the bundle.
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

                // The dialog is shown through H() of the ProbuildsFragment source, with tag asdf.
                FragmentShower.show(dialog, (source as ProbuildsFragment).H(), "asdf")
            }
            23 -> {
                val details = target as ProbuildMatchDetails

                // Action 23 returns without a dialog when the match details have no championId.
                val championId = details.championId ?: return
                val type = EncyclopediaFragment.PageType.Champion

                val dialog = FragmentHelpers.newEncyclopediaDialog(type, "type")
                dialog.N0(
                    FragmentHelpers.bundleOfInt(championId, "id").apply {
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

                FragmentShower.show(dialog, (source as ProbuildsFragment).H(), "asdf")
            }
            // Action 24 passes the clicked view's id as the menu choice. It does nothing when w()
            // on the fragment returns null.
            24 -> {
                (target as ProbuildsFragment).w()?.run {
                    BuildPopupMenuHelper.onMenuItemClicked(
                        this,
                        v.id,
                        source as ProbuildBuildMenuCallback
                    )
                }
            }
            // Action 25 requires the view's tag to be an Int, otherwise the cast throws. That
            // value and the holder's image are passed to m() on the selection listener.
            25 -> {
                (target as ChampionsAdapter).selectionListener.m(
                    (source as ChampionViewHolder).image,
                    v.tag as Int
                )
            }
            // Action 26 forwards the team only when the bracket has a click listener set.
            26 -> {
                (target as BracketView).esportsTeamClickListener?.a(source as EsportsTournamentStandings.MatchTeam)
            }
            27 -> {
                val mute = CustomPlayerView.INITIAL_STATE
                val player = target as o0_2
                val view = source as CustomPlayerView
                // Action 27 compares b0() on the target player with 0.1. At or below it, for
                // example 0.05, the view's player gets u0(1f) and one icon. Above it, the player
                // gets u0(0f) and the other icon. Nothing happens when the view has no player.
                if (player.b0() <= 0.1f) {
                    view.player?.run {
                        u0(1f)
                        view.muteButton.setImageResource(2131231052)
                    }
                } else {
                    view.player?.run {
                        u0(0f)
                        view.muteButton.setImageResource(2131231053)
                    }
                }
            }
            else -> {
                // Every action code without its own branch lands here, so an unexpected code
                // throws ClassCastException unless target and source happen to fit these two
                // types.
                EsportsPlayersFragment.EsportsPlayersAdapter.notifyPlayerSelected(
                    target as EsportsPlayersFragment.EsportsPlayersAdapter,
                    source as EsportsPlayersFragment.Item.PlayerItem
                )
            }
        }
    }
}
