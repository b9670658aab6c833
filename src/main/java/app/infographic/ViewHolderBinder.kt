/*
 * Binds list items and handles perk clicks for several adapters and fragments, choosing the
 * behavior by the integer kind fixed at construction. The host is cast to a different adapter or
 * fragment type for each kind, so a kind paired with the wrong host or wrong arguments fails with
 * a ClassCastException. Kinds 0 to 4 take an item as p1 and a view binding as p2, then fill in
 * text, images, stroke colors and click listeners. Kinds 8 and 10, and every kind not listed, take
 * a Perk as p3 and open an encyclopedia perks dialog built from an argument bundle. Images load
 * through Coil's shared image loader, and click listeners are ClickDispatcher objects that carry
 * the host, the same kind number and the item.
 */
package app.infographic

import app.settings.AppPreferences

import app.champion.ui.StaleWarningItem


import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import app.ui.binding.CountersWarningBinding
import app.ui.binding.ChampionSplashCardBinding
import app.ui.binding.PlayerInfographicSummaryItemBinding
import app.ui.binding.ProfileImageCardBinding
import app.ui.binding.ChampionCardBinding
import app.ui.binding.EsportsPlayerInfographicPentakillChampionItemBinding
import app.ui.binding.TwoTextBinding

import app.functions.ThreeArgFunction
import app.functions.OneArgFunction
import app.callbacks.ActionFunction
import app.callbacks.ClickDispatcher
import app.util.UiHelpers
import colors.ContextColors
import app.champion.splash.ProfileImageItem
import app.champion.splash.ChampionSplashItem
import app.fenteria.observers.PlayerStatsSummaryItem
import app.bans.items.BanListCallback
import app.dialogs.ArgsFragment
import app.encyclopedia.EncyclopediaTabsController
import app.encyclopedia.ui.LevelValueItem
import app.perks.Perk
import ads.ClickLogTask
import ads.AdContainerController
import app.ui4.ClicksBucket
import reporting.ErrorReporter
import fragments.FragmentShower
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import coil.Coil
import coil.request.ImageRequest

import com.dormetec.fenteria.R
import com.dormetec.fenteria.aaa.AdFailedToLoadException
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment
import com.dormetec.fenteria.champion_builds.fragments.ProbuildsFragment
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.player.infographic.MostPlayedChampionsAdapter
import com.dormetec.fenteria.player.infographic.GamesAdapter
import com.dormetec.fenteria.player.infographic.PlayerInfographicFragment
import com.dormetec.fenteria.player.infographic.configuration.SplashAdapter
import com.dormetec.fenteria.player.infographic.configuration.ProfileAdapter
import com.dormetec.fenteria.player.infographics.PlayerStatsSummaryAdapter

import java.io.Serializable
import java.util.LinkedList

import kotlin.NoWhenBranchMatchedException

/**
 * Implements a three-argument function type, so one instance can be passed wherever a (Any?, Any?,
 * Any?) -> Unit callback is expected; host and kind never change after construction.
 */
class ViewHolderBinder(
    val host: Any?,
    val kind: Int
) : (Any?, Any?, Any?) -> Unit {
    /**
     * Discards the result of apply3, which is Unit on every path that returns normally.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) { apply3(p1, p2, p3) }

    /**
     * All work happens in the when block; each branch reads only the arguments it casts, so the
     * other parameters may be anything, including null.
     */
    fun apply3(p1: Any?, p2: Any?, p3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                // Kind 0 expects a GamesAdapter host and ignores p3.
                val item = p1 as ChampionCount
                val binding = p2 as EsportsPlayerInfographicPentakillChampionItemBinding
                val champion = item.champion
                FragmentShower.bindChampion(binding.icon, champion, ActionFunction(1))
                // A null champion falls back to the localized unknown string from the adapter's
                // context.
                binding.championNameTv.text = champion?.name
                    ?: (host as GamesAdapter).context.getString(
                        R.string.unknown,
                    )
                binding.occurrencesTv.text = item.count.toString()
            }

            1 -> {
                val data = p1 as PlayedChampionStats
                val binding = p2 as ChampionCardBinding
                val holder = p3 as ViewHolder
                val summary = data.stats
                // Missing wins or losses count as 0, so totalGames is 0 when both are null.
                val losses = summary.losses ?: 0L
                val totalGames = losses + (summary.wins ?: 0L)
                // The rank shown is 1-based, so adapter position 0 displays "1".
                binding.rankNumberTv.text = (holder.bindingAdapterPosition + 1).toString()
                val championView = binding.icon
                val championInfo = data.champion
                FragmentShower.bindChampion(championView, championInfo, ActionFunction(6))
                val adapter = host as MostPlayedChampionsAdapter
                binding.championNameTv.text = championInfo?.name
                    ?: adapter.context.getString(
                        R.string.unknown,
                    )
                // KDA is (kills + assists) / deaths, and zero or missing deaths gives positive
                // infinity instead of a division error; for example 7 kills, 5 assists and 4
                // deaths give 3.0.
                val avgKda = if ((summary.deaths ?: 0L) == 0L) {
                    Double.POSITIVE_INFINITY
                } else {
                    ((summary.kills ?: 0L) +
                        (summary.assists ?: 0L)).toDouble() /
                        (summary.deaths ?: 0L)
                }
                binding.avgStatsTv.text = adapter.context.getString(
                    R.string.quick_avg_stats,
                    PlayerInfographicFragment.oneDecimalFormat.format(avgKda)
                )
                // The win rate is a fraction passed to percentFormat; 6 wins of 10 games gives
                // 0.6. With no games this is 0.0 / 0.0, which is NaN in floating point and does
                // not throw.
                val winRate = (summary.wins ?: 0L).toDouble() / totalGames
                binding.winrateTv.text =
                    adapter.context.getString(R.string.quick_winrate, PlayerInfographicFragment.percentFormat.format(winRate))
                // totalGames is a Long and fills the format argument of the games string.
                binding.gamesTv.text = adapter.context.getString(R.string.games_lowercase, totalGames)
            }

            2 -> {
                val item = p1 as ProfileImageItem
                val binding = p2 as ProfileImageCardBinding
                val imageUrl = item.url
                // A URL that is empty or only whitespace means no profile image was chosen.
                val isBlank = imageUrl.isBlank()
                val unselectedTv = binding.unselectedText
                val imageView = binding.image
                val adapter = host as ProfileAdapter
                if (isBlank) {
                    // Both views have their visibility set in each branch, so a recycled holder
                    // never keeps the state from its previous item.
                    imageView.visibility = View.GONE
                    unselectedTv.visibility = View.VISIBLE
                    unselectedTv.text = adapter.context.getString(R.string.unselected)
                } else {
                    imageView.visibility = View.VISIBLE
                    unselectedTv.visibility = View.GONE
                    // enqueue returns at once and the image is set on imageView when the request
                    // completes.
                    val imageLoader = Coil.imageLoader(imageView.context)
                    val request = ImageRequest.Builder(imageView.context)
                    request.data(imageUrl)
                    request.target(imageView)
                    imageLoader.enqueue(request.build())
                }
                val card = binding.rootView
                // The stroke color comes from the adapter and marks the selected card.
                if (item.isSelected) {
                    card.setStrokeColor(adapter.primaryColor)
                } else {
                    card.setStrokeColor(adapter.secondaryColor)
                }
                // A new dispatcher is attached on each bind, so a click always reports the item
                // currently bound to this card.
                card.setOnClickListener(
                    ClickDispatcher(host, 2, item),
                )
            }

            3 -> {
                val item = p1 as ChampionSplashItem
                val binding = p2 as ChampionSplashCardBinding
                val imageView = binding.image
                // Unlike kind 2, there is no blank check here; whatever getSource returns goes
                // straight to Coil.
                val imageData = item.imageSource.getSource()
                val imageLoader = Coil.imageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context)
                request.data(imageData)
                request.target(imageView)
                imageLoader.enqueue(request.build())
                val adapter = host as SplashAdapter
                val card = binding.rootView
                if (item.isSelected) {
                    card.setStrokeColor(adapter.primaryColor)
                } else {
                    card.setStrokeColor(adapter.secondaryColor)
                }
                card.setOnClickListener(
                    ClickDispatcher(host, 3, item),
                )
            }

            4 -> {
                val item = p1 as PlayerStatsSummaryItem
                val binding = p2 as PlayerInfographicSummaryItemBinding
                binding.yearText.text = item.year.toString()
                val root = binding.rootView
                val adapter = host as PlayerStatsSummaryAdapter
                // The last update timestamp is formatted with the adapter's dateFormat before it
                // fills the string resource.
                binding.dateText.text = root.context.getString(
                    R.string.last_updated,
                    adapter.dateFormat.format(item.lastUpdateTs)
                )
                val imageView = binding.image
                // The splash is nullable, so the request data may be null.
                val imageData = item.splash?.getSource()
                val imageLoader = Coil.imageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context)
                request.data(imageData)
                request.target(imageView)
                imageLoader.enqueue(request.build())
                // Here the whole item root is clickable, not a card inside it.
                root.setOnClickListener(
                    ClickDispatcher(host, 4, item),
                )
            }

            8 -> {
                // Kind 8 uses only p3 and ignores p1 and p2.
                val perk = p3 as Perk
                val fragment = host as ChampionHomeFragment
                // parentFragmentManager throws IllegalStateException when the fragment is not
                // attached, so nothing is shown for a detached fragment.
                if (fragment.isAdded) {
                    val activity = fragment.parentFragmentManager
                    val dialog = UiHelpers.newEncyclopediaDialog(
                        EncyclopediaFragment.PageType.Perks,
                        "type",
                    )
                    // The dialog receives the perk id, the page type under "type", a hint and an
                    // isDialog flag.
                    val bundle = Bundle().apply {
                        putInt("id", perk.id)
                        val pageTypeClass = EncyclopediaFragment.PageType::class.java
                        // The put call is chosen by whether PageType implements Parcelable or
                        // Serializable; if it implements neither, no "type" entry is written.
                        when {
                            Parcelable::class.java.isAssignableFrom(pageTypeClass) -> {
                                putParcelable("type", EncyclopediaFragment.PageType.Perks as Parcelable?)
                            }

                            Serializable::class.java.isAssignableFrom(pageTypeClass) -> {
                                putSerializable("type", EncyclopediaFragment.PageType.Perks)
                            }
                        }
                        // The hint key is stored with an explicit null value, so the key is
                        // present but empty.
                        putString("hint", null)
                        putBoolean("isDialog", true)
                    }
                    // Assigning arguments replaces the dialog's whole argument Bundle with this
                    // one.
                    dialog.arguments = bundle
                    // commitAllowingStateLoss still commits after the host's state has been saved,
                    // where commit would throw, but the transaction can be lost if that state is
                    // later restored.
                    UiHelpers.addFragmentToTransaction(
                        activity,
                        0,
                        dialog,
                        "sa",
                        1
                    ).commitAllowingStateLoss()
                }
            }

            10 -> {
                val perk = p3 as Perk
                val fragment = host as GuideFragment
                // Builds the same dialog and bundle as kind 8, using GuideFragment's parent
                // fragment manager.
                val dialog = UiHelpers.newEncyclopediaDialog(
                    EncyclopediaFragment.PageType.Perks,
                    "type",
                )
                val bundle = Bundle().apply {
                    putInt("id", perk.id)
                    val pageTypeClass = EncyclopediaFragment.PageType::class.java
                    when {
                        Parcelable::class.java.isAssignableFrom(pageTypeClass) -> {
                            putParcelable("type", EncyclopediaFragment.PageType.Perks as Parcelable?)
                        }

                        Serializable::class.java.isAssignableFrom(pageTypeClass) -> {
                            putSerializable("type", EncyclopediaFragment.PageType.Perks)
                        }
                    }
                    putString("hint", null)
                    putBoolean("isDialog", true)
                }
                dialog.arguments = bundle
                // Uses the same container argument 0, tag "sa" and last argument 1 as kind 8.
                UiHelpers.addFragmentToTransaction(
                    fragment.parentFragmentManager,
                    0,
                    dialog,
                    "sa",
                    1
                ).commitAllowingStateLoss()
            }

            else -> {
                // Any kind outside 0 to 19 lands here, so the host must be a DravoNiaFragment and
                // p3 a Perk.
                val perk = p3 as Perk
                // The host must be a DravoNiaFragment here.
                val fragment = host as DravoNiaFragment
                // As in kind 8, the fragment must be attached before its parentFragmentManager is
                // used.
                if (fragment.isAdded) {
                    val dialog = UiHelpers.newEncyclopediaDialog(
                        EncyclopediaFragment.PageType.Perks,
                        "type",
                    )
                    val bundle = Bundle().apply {
                        putInt("id", perk.id)
                        val pageTypeClass = EncyclopediaFragment.PageType::class.java
                        when {
                            Parcelable::class.java.isAssignableFrom(pageTypeClass) -> {
                                putParcelable("type", EncyclopediaFragment.PageType.Perks as Parcelable?)
                            }

                            Serializable::class.java.isAssignableFrom(pageTypeClass) -> {
                                putSerializable("type", EncyclopediaFragment.PageType.Perks)
                            }
                        }
                        putString("hint", null)
                        putBoolean("isDialog", true)
                    }
                    dialog.arguments = bundle
                    // This path shows the dialog through FragmentShower.showDialog with tag "sa"
                    // instead of committing a transaction directly.
                    FragmentShower.showDialog(
                        dialog,
                        fragment.parentFragmentManager,
                        "sa"
                    )
                }
            }
        }
        // Unit is returned explicitly so apply3 has an Any? result for invoke to discard.
        return Unit
    }
}
