/*
 * Runs one of several unrelated callbacks through a single apply3 entry point, picking the branch
 * by the kind fixed at construction and casting host and the three arguments to the types that
 * branch expects. The branches cover ad click throttling, binding rows for menus, counter warnings
 * and level scaling, and opening the Perks encyclopedia page as a dialog from three build
 * fragments and the encyclopedia tabs. They also cover reporting a build save result, forwarding
 * an error, and two coroutine hooks. Only the ad branch keeps state across calls, in the
 * controller's click buckets and a stored preference. A caller must pass arguments that match the
 * kind, or the casts throw.
 */
package app.infographic

import app.settings.AppPreferences
import app.champion.ui.StaleWarningItem
import app.ui4.SupportUtils
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.G0_2
import app.ui.binding.SelectableListItemBinding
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
import app.core.UnitValue
import reporting.ErrorReporter
import fragments.FragmentShower
import app.image.ImageLoaderProvider
import app.image.request.ImageLoadRequestBuilder
import app.menu.ImageIcon
import app.menu.MenuEntryItem
import app.menu.ResourceIcon
import app.coroutines.SelectRegistration
import com.dormetec.fenteria.R
import com.dormetec.fenteria.aaa.AdFailedToLoadException
import com.dormetec.fenteria.champion_builds.fragments.AramBuildFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.champion_builds.fragments.CountersWarningAdapter
import com.dormetec.fenteria.champion_builds.fragments.GuideFragment
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment
import com.dormetec.fenteria.champion_builds.fragments.OpGgBuildFragment
import com.dormetec.fenteria.champion_builds.fragments.ProbuildsFragment
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.championinfo.LevelScalingAdapter
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import com.dormetec.fenteria.player.infographic.ChampionStatsAdapter
import com.dormetec.fenteria.player.infographic.PentakillChampionsAdapter
import com.dormetec.fenteria.player.infographic.PlayerInfographicFragment
import com.dormetec.fenteria.player.infographic.configuration.ChampionSplashAdapter
import com.dormetec.fenteria.player.infographic.configuration.ProfileImageAdapter
import com.dormetec.fenteria.player.infographics.InfographicSummaryAdapter
import com.dormetec.fenteria.util.MenuListAdapter
import java.io.Serializable
import java.util.LinkedList
import kotlin.NoWhenBranchMatchedException

/**
 * The cases of app.infographic.ViewHolderBinder that are not the player
 * infographic rows and the perk taps (kinds 0-4, 8, 10 and the default stay there): ad click throttling (5), menus, bans, the encyclopedia,
 * the champion page, one-tricks and coroutine internals under invented names. Split out unchanged
 * so that kinds 0-4 compile.
 */
class ViewHolderBinderOtherCases(
    val host: Any?,
    val kind: Int
) : ThreeArgFunction<Any?, Any?, Any?, Any?> {

    /**
     * p1, p2 and p3 mean different things per kind: tap coordinates and a rect for 5; an item and
     * its binding for 6, 9 and 16; a perk in p3 for 7, 12, 13 and 15. A kind with no branch does
     * nothing and returns UnitValue.INSTANCE.
     */
    override fun apply3(p1: Any?, p2: Any?, p3: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            5 -> {
                val x = p1 as Int
                val y = p2 as Int
                val holder = p3 as Rect
                val controller = host as AdContainerController
                // Click counts are kept in per-second buckets, newest last, at most 60 of them
                val throttler = controller.throttler
                val buckets = throttler.target as LinkedList<ClicksBucket>
                val currentTime = System.currentTimeMillis()
                // Whole seconds since the epoch, so every click in the same second lands in one
                // bucket; for example, 12,345 ms and 12,999 ms both give 12.
                val timestamp = (currentTime / 1000L)
                // A click in the newest bucket's second raises that bucket's count; a click in a
                // later second opens a new bucket, whose starting count ClicksBucket's constructor
                // sets.
                if (buckets.size > 0 && buckets.last.tss == timestamp) {
                    buckets.last.clicks++
                } else {
                    buckets.addLast(ClicksBucket(timestamp))
                }
                // Trims from the oldest end. At most one bucket is added per call, so if the cap
                // held before, this removes at most one.
                while (buckets.size > 60) {
                    buckets.removeFirst()
                }
                val throttler2 = controller.throttler
                val clicksBucket2 = throttler2.target as LinkedList<ClicksBucket>
                // Read again, so if the second rolled over since the bucket was recorded, the
                // ten-second window is measured from the later second.
                val nowSec = System.currentTimeMillis() / 1000L
                // Walks from newest to oldest and stops at the first bucket ten or more seconds
                // old; buckets are in time order, so every older one is out of the window too.
                // Example: now 100, buckets at 91, 95 and 100 holding 2, 3 and 1 clicks give 1+3+2
                // = 6 and trip the limit, while a bucket at 90 would end the walk.
                val descIter = clicksBucket2.descendingIterator()
                var sum = 0L
                while (descIter.hasNext()) {
                    val bucket = descIter.next()
                    if (nowSec - bucket.tss >= 10L) {
                        break
                    }
                    sum += bucket.clicks.toLong()
                }
                // Six or more clicks within ten seconds: report, block for a day and hide
                if (sum >= 6L) {
                    ErrorReporter.getInstance().recordException(AdFailedToLoadException("S"))
                    // The stored value is a moment, the current time plus 86,400,000 ms, not a
                    // duration; apply() writes it without waiting.
                    AppPreferences.preferences
                        .edit()
                        .putLong("aaaa_bbbb", System.currentTimeMillis() + 86400000)
                        .apply()
                    // Hiding the container does not skip the logging below; the click that tripped
                    // the limit is still logged.
                    controller.setVisible(false)
                }
                // The tap is logged on a fresh thread after every click, whether or not the limit
                // was reached.
                Thread(
                    ClickLogTask(
                        holder,
                        x,
                        y,
                        controller,
                        0
                    ),
                ).start()
            }

            // Binds one menu entry row: title text, colour and weight, a trailing check or custom
            // icon, a tinted leading icon and the click handler.
            6 -> {
                val item = p1 as MenuEntryItem
                val binding = p2 as SelectableListItemBinding
                val taskItem = item.entry
                val label = taskItem.label
                val titleTv = binding.title
                titleTv.text = label
                val iconView = binding.checkIcon
                val handler = host as MenuListAdapter
                val itemId = taskItem.id
                val iconRes = taskItem.iconRes
                // The entry's own icon resource wins, tinted colorSecondary. Without one (0), the
                // selected row shows the done tick in colorOnSurface, and any other row hides the
                // check view.
                if (iconRes != 0) {
                    iconView.setColorFilter(
                        ContextColors.resolveAttrColor(
                            handler.context,
                            R.attr.colorSecondary
                        )
                    )
                    iconView.setImageResource(iconRes)
                    iconView.visibility = View.VISIBLE
                } else if (itemId == handler.selectedPosition) {
                    iconView.setColorFilter(
                        ContextColors.resolveAttrColor(
                            handler.context,
                            R.attr.colorOnSurface
                        )
                    )
                    iconView.setImageResource(R.drawable.ic_done)
                    iconView.visibility = View.VISIBLE
                } else {
                    iconView.visibility = View.GONE
                }
                val selPos = handler.selectedPosition
                val type = taskItem.type
                val primary = handler.colorAccent
                // The selected row gets colorPrimary in bold; otherwise type-1 entries get
                // colorAccent and all others take handler.itemSpacing as their colour. Both style
                // calls start from the view's current typeface.
                if (selPos != null && itemId == selPos) {
                    titleTv.setTextColor(handler.colorPrimary)
                    titleTv.setTypeface(titleTv.typeface, Typeface.BOLD)
                } else if (type == 1) {
                    titleTv.setTextColor(primary)
                    titleTv.setTypeface(titleTv.typeface, Typeface.NORMAL)
                } else {
                    titleTv.setTextColor(handler.itemSpacing)
                    titleTv.setTypeface(titleTv.typeface, Typeface.NORMAL)
                }
                val tintView = binding.icon
                // Type-1 rows hand b_2.C the accent colour as a ColorStateList. Other rows hand it
                // the ColorStateList kept on the view under em_view_tag, or null when that tag is
                // missing or of another type.
                if (type == 1) {
                    android.support.v4.media.session.b_2.C(
                        tintView,
                        ColorStateList.valueOf(primary),
                    )
                } else {
                    android.support.v4.media.session.b_2.C(
                        tintView,
                        tintView.getTag(R.id.em_view_tag) as? ColorStateList,
                    )
                }
                // A ResourceIcon is set directly and an ImageIcon is loaded into the view through
                // the shared image loader. Any other icon subtype throws, and no icon hides the
                // view.
                val imageSource = taskItem.icon
                if (imageSource != null) {
                    tintView.visibility = View.VISIBLE
                    when (imageSource) {
                        is ResourceIcon -> tintView.setImageResource(imageSource.resId)
                        is ImageIcon -> {
                            val imageLoader = ImageLoaderProvider.get(tintView.context)
                            val request = ImageLoadRequestBuilder(tintView.context)
                            request.data = imageSource.data
                            request.target(tintView)
                            imageLoader.b(request.build())
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    tintView.visibility = View.GONE
                }
                // A ClickDispatcher of kind 11 carrying the entry is set on the row only when the
                // adapter has an onItemClick.
                val onItemClick = handler.onItemClick
                if (onItemClick != null) {
                    val dispatcher = ClickDispatcher(
                        host,
                        11,
                        taskItem
                    )
                    binding.rootView
                        .setOnClickListener(dispatcher)
                }
            }

            // A perk tap in the ARAM build screen opens that perk's encyclopedia page as a dialog,
            // but only when fragment.S() is true.
            7 -> {
                val perk = p3 as Perk
                val fragment = host as AramBuildFragment
                if (fragment.S()) {
                    val dialog = UiHelpers.newEncyclopediaDialog(
                        EncyclopediaFragment.PageType.Perks,
                        "type",
                    )
                    val bundle = Bundle().apply {
                        putInt("id", perk.id)
                        // The page type goes in as a Parcelable if its class is one, else as a
                        // Serializable; if it is neither, the bundle gets no "type" entry.
                        val pageTypeClass = EncyclopediaFragment.PageType::class.java
                        when {
                            Parcelable::class.java.isAssignableFrom(pageTypeClass) -> {
                                putParcelable("type", EncyclopediaFragment.PageType.Perks as Parcelable?)
                            }

                            Serializable::class.java.isAssignableFrom(pageTypeClass) -> {
                                putSerializable("type", EncyclopediaFragment.PageType.Perks)
                            }
                        }
                        // "hint" is stored as an explicit null, and "isDialog" tells the page it
                        // runs as a dialog.
                        putString("hint", null)
                        putBoolean("isDialog", true)
                    }
                    dialog.N0(bundle)
                    UiHelpers.addFragmentToTransaction(
                        fragment.y(),
                        0,
                        dialog,
                        "sa",
                        1
                    ).g(true, true)
                }
            }

            // Fills the stale-counters warning with the patch version formatted into
            // counters_updated_on_patch.
            9 -> {
                val item = p1 as StaleWarningItem
                val binding = p2 as CountersWarningBinding
                val version = item.version
                val builder = host as CountersWarningAdapter
                binding.message.text =
                    builder.context.getString(R.string.counters_updated_on_patch, version)
            }

            // Reports a build save result. With a TooManyBuildsException in p3, it shows
            // too_many_builds formatted with 100. Otherwise a false flag in p1 shows
            // failed_to_save_builds, and a true flag shows nothing. p2 is not read.
            11 -> {
                val hasError = p1 as Boolean
                val error = p3 as? CustomUserDataDbHelper.TooManyBuildsException
                val fragment = host as MyBuildsFragment
                if (error != null) {
                    val args = Bundle().apply {
                        putCharSequence(
                            "message",
                            fragment.K(
                                R.string.too_many_builds,
                                100
                            ),
                        )
                        putInt("positive_text", android.R.string.ok)
                    }
                    val dialog = ArgsFragment().apply {
                        N0(args)
                    }
                    // Both dialogs use the same tag and an OK button from the platform strings.
                    dialog.k1(fragment.H(), "meh")
                } else if (!hasError) {
                    val args = Bundle().apply {
                        putCharSequence(
                            "message",
                            fragment.J(R.string.failed_to_save_builds),
                        )
                        putInt("positive_text", android.R.string.ok)
                    }
                    val dialog = ArgsFragment().apply {
                        N0(args)
                    }
                    dialog.k1(fragment.H(), "meh")
                }
                // Runs on every path, with or without a dialog, so the list is reread from disk
                // after each save attempt.
                fragment.loadBuildsFromDisk()
            }

            // Builds the same Perks dialog as kind 7 but with no S() check, and adds it through a
            // new transaction on the manager that fragment.y() returns.
            12 -> {
                val perk = p3 as Perk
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
                dialog.N0(bundle)
                val fragment = host as OpGgBuildFragment
                val manager = fragment.y()
                val transaction = SupportUtils.newTransaction(
                    manager,
                    manager
                )
                transaction.i(0, dialog, "sa", 1)
                transaction.g(true, true)
            }

            // Same dialog as kind 7, guarded by S(), but shown through FragmentShower with the
            // manager from H(); kinds 7, 12 and 13 all use the tag "sa".
            13 -> {
                val perk = p3 as Perk
                val fragment = host as ProbuildsFragment
                if (fragment.S()) {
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
                    dialog.N0(bundle)
                    FragmentShower.showDialog(
                        dialog,
                        fragment.H(),
                        "sa"
                    )
                }
            }

            14 -> {
                // Delegates to the wrapped binder; its result is not passed on
                val handler = (host as ThreeArgFunction<Any?, Any?, Any?, Any?>)
                handler.apply3(p1, p2, p3)
            }

            // The tabs controller is reset before its callback gets the perk id together with 2.
            15 -> {
                val perk = p3 as Perk
                val tabsController = host as EncyclopediaTabsController
                tabsController.reset()
                tabsController.callback.onPerkSelected(perk.id, 2)
            }

            // Binds one row of a level scaling table: level number, scaling text and a background
            // that alternates between transparent and light_gray on isEven.
            16 -> {
                val item = p1 as LevelValueItem
                val binding = p2 as TwoTextBinding
                binding.levelText.text = item.level.toString()
                binding.valueText.text = item.scaling
                val bgColor = if (item.isEven) {
                    Color.TRANSPARENT
                } else {
                    ContextColors.getColor(
                        (host as LevelScalingAdapter).context,
                        R.color.light_gray
                    )
                }
                binding.rootView.setBackgroundColor(bgColor)
            }

            // Hands the throwable to the host's apply2; the branch adds nothing else.
            17 -> {
                val error = p1 as Throwable
                (host as OneArgFunction<Any?, Any?>).apply2(error)
            }

            // The only branch that returns something other than UnitValue.INSTANCE: a
            // BanListCallback built from p3, the host and the registration, with kind 3. p2 is not
            // read.
            18 -> {
                val registration = p1 as SelectRegistration
                return BanListCallback(p3, host as kotlinx.coroutines.channels.a_2, registration, 3)
            }

            // Only calls c() on the host.
            19 -> {
                val channel = host as kotlinx.coroutines.sync.b_2
                channel.c()
            }

        }
        // Reached by every kind except 18, including kinds with no branch.
        return UnitValue.INSTANCE
    }
}
