/*
 * Packages one of several background jobs as a function object. The constructor stores two untyped
 * operands and an integer kind. invoke() picks the job by kind, casts primary and secondary to the
 * types that job expects, and returns the job's result. The jobs fetch and parse backend JSON,
 * write text to a stream, open a stream for a content URI, copy a favourite flag into a view
 * holder, look up a repository value, and turn a match detail into team role slots for an import
 * list. If an operand has the wrong type for the chosen kind, the cast throws ClassCastException,
 * and kinds without a branch return Unit.
 */
package app.fetch

import com.dormetec.fenteria.lol_composition.MatchComposition
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import android.content.Context
import viewholders.ChampionStatsViewHolder
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import compat.BundleUtils
import com.dormetec.fenteria.R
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
import com.dormetec.fenteria.lol_meta.LolMetaTabbedFragment
import com.dormetec.fenteria.lol_meta.LolMetaTierFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.one_tricks.OneTrickMatchDetail
import com.dormetec.fenteria.player.InfographicApi
import com.dormetec.fenteria.player.PlayerJobStatusDto
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.summonerlookup.riotdto.MatchDetail
import com.dormetec.fenteria.summonerlookup.websiteadapter.GameDetailsWebsiteAdapter
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.TftHexFieldView
import com.google.android.material.tabs.TabLayout
import app.ui.binding.ChampionLoreBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream
import java.io.PrintWriter
import java.net.URLEncoder
import java.util.Locale
import network.HttpClientProvider
import network.HttpUtils
import app.ui3.DensityUtils
import org.json.JSONException
import repository.DataRepository

/**
 * Implementing () -> Any? lets an instance be passed anywhere a no-argument function is accepted;
 * kind selects the branch and primary and secondary carry its operands.
 */
class DispatchTask(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?,
) : () -> Any? {

    /**
     * Takes secondary first and primary second, then forwards them in primary, kind, secondary
     * order; primary must be a String here.
     */
    constructor(secondary: Any?, primary: String, kind: Int) : this(primary, kind, secondary)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val puuid = primary as String
                val url = String.format(
                    "https://app-backend.example/api3/player-stats/job-status-by-puuid?puuid=%s",
                    puuid
                )
                val response = HttpUtils.fetchResult(url, false)
                val repository = secondary as InfographicApi
                // A successful body is parsed inside runCatching, so a parse exception becomes a
                // failed Result, while a fetch failure goes to InfographicApi.mapError.
                response.fold(
                    onSuccess = { jsonString ->
                        runCatching {
                            repository.moshi.adapter(PlayerJobStatusDto::class.java).fromJson(jsonString)
                        }
                    },
                    onFailure = { InfographicApi.mapError(it) },
                )
            }
            2 -> {
                val outputStream = secondary as OutputStream
                val data = primary as String
                try {
                    // use closes the writer, and with it the wrapped stream, once writing ends,
                    // also when an exception is thrown.
                    PrintWriter(outputStream).use { writer ->
                        writer.write(data)
                    }
                } catch (e: FileNotFoundException) {
                    // Only FileNotFoundException is caught and logged; the branch yields Unit
                    // either way.
                    Log.e("SaveBackupViewModel", "", e)
                }
            }
            3 -> {
                val context = primary as Context
                val uri = secondary as Uri
                // Returns the stream the content resolver opens for the URI, which may be null; it
                // has the OutputStream type that kind 2 expects as secondary.
                context.contentResolver.openOutputStream(uri)
            }
            4 -> {
                val deviceName = secondary as String
                val deviceId = primary as String
                // Locale.US keeps the formatting independent of the device locale; only the device
                // name is URL-encoded, as UTF-8, while the id and the two fixed values are
                // inserted as they are.
                val url = String.format(
                    Locale.US,
                    "https://app-backend.example/api3/sync-aaaaa-status?did=%s&dn=%s&v=%s&dd=%s",
                    deviceId,
                    URLEncoder.encode(deviceName, "utf-8"),
                    "809",
                    "0"
                )
                val json = HttpUtils.fetch(url, false)
                // The parsed SyncAdResult is the branch result.
                DensityUtils.moshi().adapter(SyncAdResult::class.java).fromJson(json)
            }
            7 -> {
                val holder = primary as ChampionStatsViewHolder
                val fragment = secondary as ChampionHomeFragment
                // Reads whether the fragment's current champion is a favourite and sets that flag
                // on the holder's image, which must be a ChampionImageView.
                val isFav = fragment.favouritesManager
                    .isFavorite(fragment.championInfo.id)
                (holder.championImage as ChampionImageView).isFavorite = isFav
            }
            17 -> {
                (secondary as DataRepository).get(primary as String)
            }
            14 -> {
                val webAdapter = primary as WebsiteAdapter
                // GameDetailsWebsiteAdapter is the only adapter type handled; any other type
                // throws, and the message names its class.
                val matchDetail = when (webAdapter) {
                    is GameDetailsWebsiteAdapter -> webAdapter.getData() as MatchDetail
                    else -> throw RuntimeException("Unhandled adapter type: " + webAdapter.javaClass)
                }
                val fragment = secondary as ImportGameFromSummonerFragment
                val adapter = fragment.adapter
                var matchId = ""
                // A null matchId leaves the empty string, so only a composition whose matchId is
                // empty could match.
                matchDetail.matchId?.let { matchId = it }
                // Each item is cast to MatchComposition during the search, so an item of another
                // type before the match throws; if no item matches, nothing is updated.
                val matchComposition = adapter.items.firstOrNull { (it as MatchComposition).matchId == matchId } as MatchComposition?
                if (matchComposition != null) {
                    // Champion ids per role slot: top, jungle, middle, bottom carry, support
                    val blueTeam = ArrayList<Int?>(5)
                    val redTeam = ArrayList<Int?>(5)
                    // Five null slots are prefilled so that slots can be set by index and an empty
                    // slot can be recognised.
                    for (i in 0..4) {
                        blueTeam.add(null)
                        redTeam.add(null)
                    }

                    val blueExtras = ArrayList<Int>()
                    val redExtras = ArrayList<Int>()
                    matchDetail.participants?.forEach {
                        // teamId 100 means blue; every other teamId, not only 200, goes to red.
                        val isBlue = it.teamId == 100
                        val team = if (isBlue) blueTeam else redTeam
                        val extras = if (isBlue) blueExtras else redExtras
                        val lane = it.lane

                        // Lane is checked before role. A BOTTOM player gets slot 3 when the role
                        // is DUO_CARRY or CARRY and slot 4 otherwise. Role SUPPORT counts only for
                        // lanes other than the four named ones, so lane NONE with role SUPPORT
                        // gives 4, while lane NONE with role SOLO gives null.
                        val slotIndex: Int? = when {
                            lane.equals("TOP", ignoreCase = true) -> 0
                            lane.equals("JUNGLE", ignoreCase = true) -> 1
                            lane.equals("MIDDLE", ignoreCase = true) -> 2
                            lane.equals("BOTTOM", ignoreCase = true) -> when {
                                it.role.equals("DUO_CARRY", ignoreCase = true) ||
                                    it.role.equals("CARRY", ignoreCase = true) -> 3
                                else -> 4
                            }
                            it.role.equals("SUPPORT", ignoreCase = true) -> 4
                            else -> null
                        }

                        // A player with no slot, or whose slot is already held by an earlier
                        // player of the same team, becomes an extra; for example, a second blue
                        // MIDDLE player goes to blueExtras.
                        if (slotIndex == null) {
                            extras.add(it.championId)
                        } else if (team[slotIndex] == null) {
                            team[slotIndex] = it.championId
                        } else {
                            extras.add(it.championId)
                        }
                    }

                    // Put champions without a free role slot into the remaining empty slots
                    for (championId in redExtras) {
                        // Each extra takes the first empty slot in index order; once all five
                        // slots are full, the remaining extras are dropped.
                        for (i in redTeam.indices) {
                            if (redTeam[i] == null) {
                                redTeam[i] = championId
                                break
                            }
                        }
                    }

                    for (championId in blueExtras) {
                        for (i in blueTeam.indices) {
                            if (blueTeam[i] == null) {
                                blueTeam[i] = championId
                                break
                            }
                        }
                    }

                    // The composition is valid when at most five players across both teams needed
                    // the fallback: 3 blue and 2 red extras give 5 and are valid, while 3 and 3
                    // give 6 and are not.
                    matchComposition.isValid = blueExtras.size + redExtras.size <= 5
                    matchComposition.matchInfo = matchDetail.gameCreation

                    matchComposition.blueTeam.clear()
                    // Empty slots are filtered out, so a team with fewer than five players gives a
                    // shorter list whose indices no longer match role slots.
                    matchComposition.blueTeam.addAll(blueTeam.filterNotNull())
                    matchComposition.redTeam.clear()
                    matchComposition.redTeam.addAll(redTeam.filterNotNull())

                    // The composition is marked loaded only after both teams have been written.
                    matchComposition.isLoaded.set(true)

                    // Refresh the row of the updated match
                    val compositionAdapter = fragment.adapter
                    var ii = 0
                    while (ii < compositionAdapter.items.size) {
                        // Identity comparison finds the exact object updated above, so only that
                        // row is redrawn.
                        if (compositionAdapter.items[ii] === matchComposition) {
                            compositionAdapter.notifyItemChanged(ii)
                            break
                        }
                        ii++
                    }
                }
                // The branch yields Unit whether or not a matching composition was found.
                Unit
            }
            // The other kinds wait in DispatchTaskOtherCases.kt (not built).
            else -> Unit
        }
    }
}
