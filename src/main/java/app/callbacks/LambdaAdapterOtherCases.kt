/*
 * Picks one UI callback by kind each time apply is called with a single argument p: backup dialog
 * and state updates, image-load error setup, row click wiring, saving a build, opening
 * encyclopedia pages, forwarding lookup queries and regions, filling a level dropdown and
 * formatting a number. target is fixed at construction, but p changes with each call, so every
 * caller must pair a kind with the target and argument types that branch casts to. Only kind 26
 * returns early; all other shown branches, and any kind with no branch, fall through to the final
 * Unit.
 */
package app.callbacks

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.champion.ActionDispatcher
import app.champions.ChampionInfo2
import app.core.AppServices
import app.directions.MatchupDirections
import app.drawable.DrawableUtils
import app.encyclopedia.EncyclopediaTabsController
import app.encyclopedia.FilterCheckListener
import app.encyclopedia.ItemSelectionListener
import app.format.NumberFormatHolder
import app.functions.OneArgFunction
import app.platform.HostContext
import app.image.LoadRequestBuilder
import app.infographic.ViewHolderBinder
import app.navigation.NavigationUtils
import app.res.ResourceUtils
import app.chip.ChipSearchBar
import app.theme.ThemeUtils
import app.ui.binding.ChampionInfoBinding
import app.ui.binding.ChampionMasteriesBinding
import app.ui.binding.CounterRowBinding
import app.ui.binding.SearchBarBinding
import app.ui4.SupportUtils
import app.util.newEncyclopediaDialog
import app.viewbinding.ItemBinding
import com.dormetec.fenteria.R
import com.dormetec.fenteria.bans.RecommendedBansFragment
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment
import com.dormetec.fenteria.champion_builds.fragments.CountersFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment
import com.dormetec.fenteria.champion_builds.fragments.OtherBuildsFragment
import com.dormetec.fenteria.champion_builds.fragments.ProbuildsFragment
import com.dormetec.fenteria.custom_db.CustomChampionData
import com.dormetec.fenteria.encyclopedia.Encyclopedia
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.TftChampionInfoFragment
import com.dormetec.fenteria.encyclopedia.TftTraitInfoFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.player.championMasteries.ChampionMasteriesFragment
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationDialogFragment
import com.dormetec.fenteria.prefs.RestoreBackupDialogFragment
import com.dormetec.fenteria.prefs.SaveBackupViewModel
import com.dormetec.fenteria.prefs.SaveBackupViewModelData
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.LeagueListFragment
import com.dormetec.fenteria.summonerlookup.LookupGameByIdDialogFragment
import com.dormetec.fenteria.summonerlookup.RecentGamesSummaryDialogFragment
import com.dormetec.fenteria.summonerlookup.SummonerLookupController
import com.dormetec.fenteria.summonerlookup.SummonerLookupQuery
import com.dormetec.fenteria.summonerlookup.SummonerLookupViewModel
import com.dormetec.fenteria.view.ItemFilterView
import com.hootsuite.nachos.NachoTextView
import java.io.File
import java.io.OutputStream
import java.io.Serializable
import java.text.NumberFormat

/**
 * kind selects one branch, and each branch casts target and p to its own types. A mismatched pair
 * throws ClassCastException. Kinds 26 and 27 return a formatted string; all others return Unit.
 */

/**
 * LambdaAdapter's kinds that are not built, kept here unchanged; see the reason line in
 * not-built.txt.
 */
class LambdaAdapterOtherCases(val target: Any?, val kind: Int) : OneArgFunction {

    override fun apply(p: Any?): Any? {
        // The when is used as a statement with no else, so an unmatched kind does nothing and
        // still returns Unit instead of throwing.
        when (kind) {
            3 -> {
                val frag = target as RestoreBackupDialogFragment
                // Kind 3 ignores p entirely and acts only on the target fragment.
                frag.Z0(false, false, false)
            }
            4 -> {
                // The nullable cast lets p be null, so a cleared file selection is accepted here.
                val file = p as File?
                val liveData = (target as SaveBackupViewModel).viewModelData
                // If the live data holds no value, data is null and the safe call hands g null
                // instead of a copy carrying the file.
                val data = liveData.d() as SaveBackupViewModelData?
                liveData.g(data?.copy(file))
            }
            8 -> {
                val builder = p as LoadRequestBuilder
                val context = target as HostContext
                val icon = ResourceUtils.getDrawable(context, R.drawable.icon_sad_face)
                // The error drawable is the sad-face icon tinted with the theme's iconsTintColor
                // attribute. A missing icon leaves errorDrawable null.
                builder.errorDrawable = if (icon != null) {
                    DrawableUtils.tint(ThemeUtils.resolveColor(context, R.attr.iconsTintColor), icon)
                } else null
                // With errorResId set to 0, the tinted drawable is the error image. If the icon
                // can't be loaded, no error image is set.
                builder.errorResId = 0
            }
            9 -> {
                val binding = p as CounterRowBinding
                // Every row binding passed in gets the same refreshCallback instance as its click
                // listener, so all rows trigger the same action.
                val f = (target as CountersFragment).refreshCallback
                binding.row.setOnClickListener(f)
            }
            11 -> {
                // p may be null. A null entry skips the save, but the back-stack read below still
                // runs first.
                val b = p as DbBcEntry?
                val m = target as MyBuildsFragment
                val backStackEntry = android.support.v4.media.session.b_2.g(m).u()
                if (backStackEntry != null) {
                    val savedState = backStackEntry.c()
                    if (savedState != null) {
                        // The stored entry is read but not used.
                        savedState.c() as DbBcEntry?
                    }
                }

                // Only a non-null entry is stamped and saved.
                if (b != null) {
                    val concentrate = b.bc
                    // The build is stamped with the current champion's id before saving. It throws
                    // if champion is null.
                    concentrate.setChampionId(m.champion!!.id)
                    // The save is handed a ViewHolderBinder built from this same fragment with
                    // kind 11.
                    AppServices.library()
                        .customUserDataDbHelper.saveBuild(
                            b,
                            ViewHolderBinder(m, 11)
                        )
                }
            }
            12 -> {
                val frag = (target as OtherBuildsFragment).G()
                (frag as ChampionTabbedFragment).requestReload()
            }
            13 -> {
                // The cast checks only that p is a List, not the type of its elements, so a wrong
                // element type fails later inside updateItems rather than here.
                val b = p as List<*>
                val f = target as ProbuildsFragment
                f.adapter.updateItems(b)
            }
            14 -> {
                (target as OneArgFunction).apply(p as ItemBinding)
            }
            15 -> {
                LeagueListFragment.setHighlightSummonerId(target as LeagueListFragment, p as String)
            }
            16 -> {
                LookupGameByIdDialogFragment.onRegionSelected(
                    target as LookupGameByIdDialogFragment,
                    p as Region
                )
            }
            17 -> {
                val ci = p as ChampionInfo2
                // The dialog always opens on the Champion page, keyed by the tapped champion's id.
                val type = EncyclopediaFragment.PageType.Champion
                val dialog = newEncyclopediaDialog(type, "type")
                val args = Bundle()
                args.putInt("id", ci.id)
                // The page type is stored as Parcelable if its class implements that, else as
                // Serializable. If it implements neither, "type" is not stored.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    // This branch runs only after the runtime check above succeeds, so the cast to
                    // Parcelable cannot fail here.
                    args.putParcelable("type", (type as Any) as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", type)
                }
                args.putString("hint", null)
                // The dialog is told to show as a dialog with no hint.
                args.putBoolean("isDialog", true)
                dialog.N0(args)
                // The transaction is begun on the manager taken from the recent-games dialog, so
                // the new dialog is added alongside it.
                val man = (target as RecentGamesSummaryDialogFragment).y()
                val transaction = SupportUtils.beginFragmentTransaction(man, man)
                transaction.i(0, dialog, "asdf", 1)
                transaction.g(true, true)
            }
            18 -> {
                // p must be a non-null String here; a null query throws at this cast.
                val query = p as String
                (target as SearchBarBinding).searchView.t(query, false)
            }
            19 -> {
                (target as SummonerLookupController).setRegion(p as Region)
            }
            20 -> {
                // The query is passed whole to restoreLastQuery; this branch does not read any of
                // its fields.
                val query = p as SummonerLookupQuery
                (target as SummonerLookupViewModel).restoreLastQuery(query)
            }
            24 -> {
                // The trait is looked up by its key in the fragment's repository, not by any id
                // carried on the trait itself.
                val t = p as TftTraitInfo
                val f = target as TftTraitInfoFragment
                // No page opens when the trait key has no id.
                f.repository.idForKey(t.key)?.let { id ->
                    val encyclopedia = f.G() as Encyclopedia
                    (encyclopedia as EncyclopediaFragment).openPage(
                        id,
                        EncyclopediaFragment.PageType.Tft,
                        true
                    )
                }
            }
            25 -> {
                // The edit text must be an AutoCompleteTextView; if it is missing or another
                // widget type, the cast throws.
                val binding = p as ChampionInfoBinding
                (binding.inputLayout.editText as AutoCompleteTextView).setAdapter(
                    ArrayAdapter(
                        (target as ChampionInfoHost).context,
                        R.layout.item_dropdown,
                        (1..18).map { it }
                    )
                )
            }
            26 -> {
                // The holder's format is cast to NumberFormat on each call, and p must be a
                // non-null Number. The output depends on how that NumberFormat was set up.
                val holder = target as NumberFormatHolder
                return (holder.format as NumberFormat).format(p as Number)
            }
        }
        // Reached by every branch except 26, so callers of those kinds get Unit.
        return Unit
    }
}
