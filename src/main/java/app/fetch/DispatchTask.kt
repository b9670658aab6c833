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
import org.json.JSONException
import repository.DataRepository

/**
 * Runs one of several fixed actions chosen by kind. primary and secondary carry that action's
 * inputs and are cast to the types each branch expects, so a mismatched pair fails with a
 * ClassCastException when invoked, not when constructed.
 */
class DispatchTask(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?,
) : () -> Any? {

    /**
     * Same task with primary and secondary swapped in the argument list; primary must be a String
     * here.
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
                // Failures come back as a Result and are mapped by the repository, not thrown.
                val response = HttpUtils.fetchResult(url, false)
                val repository = secondary as InfographicApi
                response.fold(
                    onSuccess = { jsonString ->
                        Result.success(
                            repository.moshi.adapter(PlayerJobStatusDto::class.java).fromJson(jsonString)
                        )
                    },
                    onFailure = { InfographicApi.mapError(it) },
                )
            }
            2 -> {
                val outputStream = secondary as OutputStream
                val data = primary as String
                try {
                    // use closes the writer and with it the passed stream, even when write throws.
                    // Only FileNotFoundException is caught; any other failure reaches the caller.
                    PrintWriter(outputStream).use { writer ->
                        writer.write(data)
                    }
                } catch (e: FileNotFoundException) {
                    Log.e("SaveBackupViewModel", "", e)
                }
            }
            3 -> {
                val context = primary as Context
                val uri = secondary as Uri
                // Returns the stream, or null, to the caller, which then owns closing it.
                context.contentResolver.openOutputStream(uri)
            }
            17 -> {
                (secondary as DataRepository).get(primary as String)
            }
            // The other kinds wait in DispatchTaskOtherCases.kt (not built).
            else -> Unit
        }
    }
}
