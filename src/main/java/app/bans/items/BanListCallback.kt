/*
 * A three-argument callback whose meaning depends on kind, with owner, helper and context cast to
 * different types in each case. Kind 0 binds a champion statistics row: it resolves the champion
 * from the repository and fills the image, name, three percentages and a click handler. Kind 1
 * handles a save result by releasing a CountDownLatch and forwarding any error to a debug console
 * through a Handler. Kind 2 handles a build save result for a popup menu, dismissing it on success
 * or showing a localized failure message and logging an analytics event.
 */
package app.bans.items

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.ui3.UiUtils
import app.callbacks.ActionFunction
import app.callbacks.ClickDispatcher
import app.champions.ChampionRepository
import app.ui.binding.BanItemBinding
import app.ui.listeners.ChipGroupHost
import com.dormetec.fenteria.bans.PopularityBansAdapter
import com.dormetec.fenteria.build.BuildPopupMenuHelper
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.dormetec.fenteria.release_debug.LorvaNexActivity
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import java.util.concurrent.CountDownLatch
import com.dormetec.fenteria.R

class BanListCallback(
    private val owner: Any?,
    private val helper: Any?,
    private val context: Any?,
    private val kind: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(o: Any?, o1: Any?, o2: Any?) {
        when (kind) {
            0 -> {
                o as ChampionStatsItem
                o1 as BanItemBinding
                o2 as RecyclerView.ViewHolder
                val stats = o.stats
                val champion =
                    (this.owner as ChampionRepository).getChampionByKey(stats.championKey)
                // A key missing from the repository leaves the binding untouched, including its
                // click listener.
                if (champion != null) {
                    val isFree = champion.free
                    o1.championImage.setFree(isFree)
                    UiUtils.loadImage(o1.championImage, champion, ActionFunction(15))
                    o1.name.text = champion.name

                    // Pick rate relative to the games in which the champion was not banned
                    val adjPickRate: Number = if (stats.playRate != null && stats.banRate != null) {
                        stats.playRate!! / (100 - stats.banRate!!) * 100
                    } else {
                        0
                    }

                    // All three texts share the adapter's percentFormat, so the adjusted pick rate
                    // and the raw ban and win rates render in one format.
                    o1.pickRate.text = (this.helper as PopularityBansAdapter).percentFormat.format(adjPickRate)
                    o1.banRate.text = (this.helper as PopularityBansAdapter).percentFormat.format(stats.banRate)
                    o1.winRate.text = (this.helper as PopularityBansAdapter).percentFormat.format(stats.avgWinRate)
                    o1.root.setOnClickListener(
                        ClickDispatcher(
                            context as BansPopularityAction,
                            9,
                            champion
                        )
                    )
                }
            }
            1 -> {
                // The arguments are the save outcome, a list and a nullable DbException. Only the
                // exception decides what happens after the latch.
                o as Boolean
                o1 as List<*>?
                o2 as CustomUserDataDbHelper.DbException?
                (this.owner as CountDownLatch).countDown()

                // The latch is counted down before this check, so a waiting thread is released
                // whether or not the save failed. Errors go through the Handler to the
                // ChipGroupHost; only the debug console (kind 13) shows them, as "Error: "
                // followed by the full stack trace.
                if (o2 != null) {
                    (this.helper as Handler).post {
                        // This lambda runs later on the Handler's thread, so the host is cast and
                        // checked there rather than on the calling thread.
                        val host = context as ChipGroupHost
                        if (host.kind == 13) {
                            val sw = StringWriter()
                            o2.printStackTrace(PrintWriter(sw))
                            LorvaNexActivity.appendToConsole(host.target as LorvaNexActivity, String.format(Locale.US, "Error: %s", sw.toString()))
                        }
                    }

                    // This check runs on the calling thread without waiting for the posted console
                    // write.
                    if (o2 is CustomUserDataDbHelper.TooManyBuildsException) {
                        Log.e("M", "Number of builds exceeded for champion \${championInfo.nameEn}")
                    }
                }
            }
            2 -> {
                // o is the save outcome: true dismisses the menu, false reports an error, and o2
                // picks which message is shown.
                o as Boolean

                o1 as List<*>?
                o2 as CustomUserDataDbHelper.DbException?
                if (o) {
                    (this.owner as BuildPopupMenuHelper.BuildMenuCallback).onDismiss()
                } else {
                    // Both failure branches log the same analytics event with no parameters. Only
                    // the message differs, and the too-many-builds text is formatted with 100.
                    if (o2 is CustomUserDataDbHelper.TooManyBuildsException) {
                        (this.helper as FirebaseAnalytics).logEvent(
                            "save_to_my_build_error",
                            null as Bundle?
                        )
                        (this.owner as BuildPopupMenuHelper.BuildMenuCallback).onMessage(
                            (this.context as Context).getString(
                                R.string.too_many_builds,
                                100
                            )
                        )
                    } else {
                        (this.helper as FirebaseAnalytics).logEvent(
                            "save_to_my_build_error",
                            null as Bundle?
                        )
                        (this.owner as BuildPopupMenuHelper.BuildMenuCallback).onMessage(
                            (this.context as Context).getString(
                                R.string.failed_to_save_builds
                            )
                        )
                    }
                }
            }
        }
    }
}
