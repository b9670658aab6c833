/*
 * Gathers stateless helpers used across the app: a reflective class lookup, clearing of the HTTP
 * and on-disk caches, range and argument guards, and mappings from match data to display strings
 * and drawables. Enum-based mappings first turn an enum's ordinal into a case number through an
 * EnumSwitchMaps table, then pick a string or drawable resource for that case. getGameModeName
 * falls back to getQueueTypeName when the mode gives no specific answer. The KDA helpers render
 * kill, death and assist counts, and setupSearchMenuItem toggles a search action view and ties a
 * back-press callback to the fragment's view lifecycle.
 */
package app.util2

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import app.ui2.BackPressCallback
import app.ui3.EnumSwitchMaps
import app.ui3.SpanFormatter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.player.infographic.configuration.InfographicSection
import com.dormetec.fenteria.player.infographic.configuration.InfographicSectionType
import com.dormetec.fenteria.summonerlookup.enums.GameMode
import com.dormetec.fenteria.summonerlookup.enums.GameType
import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.dormetec.fenteria.summonerlookup.riotdto.ParticipantStats
import org.jsoup.helper.ValidationException
import androidx.appcompat.widget.SearchView.OnQueryTextListener
import app.ui3.DensityUtils
import app.work.AppStorage
import java.io.File
import network.HttpClientProvider
import okhttp3.Cache

/**
 * Abstract, so it cannot be instantiated; every member lives in the companion and is called as
 * CommonUtils.name.
 */
abstract class CommonUtils {

    companion object {


        const val ZERO: Int = 0

        /**
         * Passing false to Class.forName loads the class without running its static initializers.
         * Only ClassNotFoundException is turned into null; other loading errors still propagate.
         */
        fun loadClassOrNull(loader: ClassLoader?, fqName: String): Class<*>? {
            var c: Class<*>?
            try {
                c = Class.forName(
                    fqName,
                    false, loader
                )
            } catch (e: ClassNotFoundException) {
                c = null
            }
            return c
        }

        /**
         * Clears two caches one after the other, each in its own try block, so a failure with the
         * HTTP cache does not stop the cache directory from being deleted.
         */
        fun clearAppCache() {
            try {
                // A client built without a cache returns null here, so there is nothing to evict;
                // evictAll removes every stored response.
                val apiCache: Cache? = HttpClientProvider.client().cache
                if (apiCache != null) {
                    apiCache.evictAll()
                }
            } catch (e2: Exception) {
                // The failure is logged and the method continues with the directory cleanup.
                Log.e(
                    "d", "",
                    e2
                )
            }

            try {
                val dir: File = AppStorage.getInstance().cacheDir()
                // This check skips a missing path or a plain file. Errors from the delete itself
                // are swallowed silently below.
                if (dir.isDirectory()) {
                    DensityUtils.deleteRecursive(dir, true)
                }
            } catch (unused: Exception) {
                // ignored
            }
        }

        /**
         * Accepts fromIndex == toIndex (an empty range) and toIndex == size. Bounds are checked
         * before order. For example, (-1, 0, 4) and (2, 5, 4) throw IndexOutOfBoundsException,
         * while (3, 2, 4) passes the bounds check and then throws IllegalArgumentException.
         */
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size
                )
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * Returns between 5 and 7 sections in a fixed order: career stats and most played come
         * first, the two optional sections follow only when their flags are set, and pentakills,
         * stats by year and team history always come last. With both flags false, the list has 5
         * entries.
         */
        fun buildInfographicSections(
            hasHighestKdaChampions: Boolean,
            hasHighestWrChampions: Boolean
        ): ArrayList<InfographicSection> {
            val sections = ArrayList<InfographicSection>()
            sections.add(InfographicSection(InfographicSectionType.CareerStats))
            sections.add(InfographicSection(InfographicSectionType.MostPlayedChampions))
            if (hasHighestKdaChampions) {
                sections.add(InfographicSection(InfographicSectionType.HighestKdaChampions))
            }
            if (hasHighestWrChampions) {
                sections.add(InfographicSection(InfographicSectionType.HighestWrChampions))
            }
            sections.add(InfographicSection(InfographicSectionType.PentakillChampions))
            sections.add(InfographicSection(InfographicSectionType.StatsByYear))
            sections.add(InfographicSection(InfographicSectionType.TeamHistory))
            return sections
        }

        fun formatKda(context: Context, stats: ParticipantStats): String {
            val assists: Int = stats.assists
            val kills: Int = stats.kills
            val deaths: Int = stats.deaths
            // Handles 0 kills, 0 assists and 0 deaths separately, because 0f / 0 would give NaN.
            // This case shows a formatted 0 instead.
            if ((kills + assists == 0) && deaths == 0) {
                return context.getString(
                    R.string.champion_filter_format_kda,
                    SpanFormatter.getDecimalFormat().format(0.0)
                )
            }

            // The sum is converted to Float before dividing, so deaths == 0 gives Infinity rather
            // than the ArithmeticException an Int division would throw. For example, 7 kills + 5
            // assists over 4 deaths gives 3.0. A zero sum with deaths above 0 gives 0.0.
            val kdaFloat: Float = (kills + assists).toFloat() / deaths

            // Reached only with zero deaths and a positive kills + assists, which shows the
            // perfect-KDA string instead of a number.
            return if (kdaFloat == Float.POSITIVE_INFINITY) {
                context.getString(R.string.champion_filter_perfect_kda)
            } else {
                val formattedKda: String =
                    SpanFormatter.getDecimalFormat().format(kdaFloat.toDouble())
                context.getString(R.string.champion_filter_format_kda, formattedKda)
            }
        }

        /**
         * Builds "K / D / A" with each number bold and the separators plain. Null stats render as
         * "0 / 0 / 0". Each span starts at the builder length recorded before the number is
         * appended. For example, 12/3/8 gives "12 / 3 / 8" with bold ranges 0–2, 5–6 and 9–10.
         */
        fun buildKdaSpannable(stats: ParticipantStats?): SpannableStringBuilder {
            val kills = if (stats != null) stats.kills else 0
            val deaths: Int = if (stats != null) stats.deaths else 0
            val assists = if (stats != null) stats.assists else 0
            val builder = SpannableStringBuilder()
            builder.append(kills.toString())
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, 17)
            builder.append(" / ")
            val startDeaths: Int = builder.length
            builder.append(deaths.toString())
            builder.setSpan(StyleSpan(Typeface.BOLD), startDeaths, builder.length, 17)
            builder.append(" / ")
            val startAssists: Int = builder.length
            builder.append(assists.toString())
            builder.setSpan(StyleSpan(Typeface.BOLD), startAssists, builder.length, 17)
            return builder
        }

        /**
         * Resolves the name in two stages. A null type becomes -1, and so does a null mode below.
         * Type cases 1 and 2 return fixed strings. Only case 3 goes on to look up the mode, and
         * every other case returns the type's own text.
         */
        fun getGameModeName(
            context: Context,
            type: GameType?,
            mode: GameMode?,
            queueId: Int
        ): String {
            // Case indices come from the enum switch tables
            val normalizedType: Int = if (type != null)
                EnumSwitchMaps.`$SwitchMap$com$dormetec$fenteria$summonerlookup$enums$GameType`[type.ordinal]
            else -1
            if (normalizedType == 1) {
                return context.getString(R.string.champion_filter_game_type_custom)
            }
            if (normalizedType == 2) {
                return context.getString(R.string.generic_coop_vs_ai)
            }
            if (normalizedType != 3) {
                Log.e(
                    "b",
                    "Unknown game type: $type"
                )
                // Covers a null type (shown as GameType.UNKNOWN) and any type whose table case is
                // 0 or above 3. Both are also logged with the tag "b".
                return (type ?: GameType.UNKNOWN).toString()
            }
            val normalizedMode: Int = if (mode != null)
                EnumSwitchMaps.`$SwitchMap$com$dormetec$fenteria$summonerlookup$enums$QueueType`[mode.ordinal]
            else -1
            // A mode case not listed here, including -1 for a null mode, falls through to the
            // queue-id lookup, the same as case 13.
            when (normalizedMode) {
                1 -> return context.getString(R.string.generic_onea)
                2 -> return context.getString(R.string.champion_filter_game_type_practice)
                3, 4, 5, 6 -> return context.getString(R.string.generic_coop_vs_ai)
                7 -> return context.getString(R.string.generic_one_for_all)
                8 -> return context.getString(R.string.champion_filter_gamemode_ascension)
                // Case 9 is refined by queue id. For example, queueId 72 gives
                // unranked_swiftplay_one, the same string getQueueTypeName gives for 72, and any
                // other id gives the general swiftplay text.
                9 -> when (queueId) {
                    72 -> return context.getString(R.string.unranked_swiftplay_one)
                    73 -> return context.getString(R.string.unranked_swiftplay_two)
                    else -> return context.getString(R.string.unranked_swiftplay_mode)
                }
                10 -> return context.getString(R.string.generic_poro_king)
                11 -> return context.getString(R.string.champion_filter_gamemode_event)
                12 -> return context.getString(R.string.generic_doom_bots_mode)
                13 -> return getQueueTypeName(context, queueId)
                14 -> return context.getString(R.string.generic_draft)
                else -> return getQueueTypeName(context, queueId)
            }
        }

        /** getQueueTypeName under the name the player infographic calls. */
        fun getQueueName(context: Context, queueId: Int): String = getQueueTypeName(context, queueId)

        /**
         * The when expression yields a string resource id, which the single getString call then
         * resolves. Several ids share one string. For example, 4, 410 and 420 all give
         * unranked_solo, and 2 and 430 both give generic_normal.
         */
        fun getQueueTypeName(context: Context, queueId: Int): String {
            return context.getString(
                when (queueId) {
                    0 -> R.string.champion_filter_game_type_custom
                    2, 430 -> R.string.generic_normal
                    4, 410, 420 -> R.string.unranked_solo
                    6 -> R.string.unranked_duo
                    7 -> R.string.generic_bot
                    8 -> R.string.performance_rankedstats_slot_normal_trios
                    9 -> R.string.unranked_flex
                    14, 400 -> R.string.unranked_draft
                    16, 17 -> R.string.generic_onea
                    25 -> R.string.generic_blind
                    31, 830, 870 -> R.string.generic_intro
                    32, 840, 880 -> R.string.generic_beginner
                    33, 850, 890 -> R.string.generic_intermediate
                    41 -> R.string.unranked_3v3
                    42 -> R.string.unranked_5v5
                    52 -> R.string.generic_coop_custom
                    61 -> R.string.champion_filter_role_normal
                    65, 450 -> R.string.champion_filter_game_type_practice
                    70, 1020 -> R.string.generic_one_for_all
                    72 -> R.string.unranked_swiftplay_one
                    73 -> R.string.unranked_swiftplay_two
                    75 -> R.string.generic_hexakill
                    76, 1900 -> R.string.custom_one_for_all_arena_club
                    83 -> R.string.custom_one_for_all_arena_mayhem
                    // These three branches return from the whole function with a formatted string,
                    // bypassing the outer getString. For example, 92 gives auction_doom_bots
                    // filled with the count 2.
                    91 -> return context.getString(R.string.auction_doom_bots, 1)
                    92 -> return context.getString(R.string.auction_doom_bots, 2)
                    93 -> return context.getString(R.string.auction_doom_bots, 3)
                    96 -> R.string.champion_filter_gamemode_ascension
                    98 -> R.string.generic_fiddlesticks
                    100 -> R.string.generic_aram
                    300 -> R.string.generic_poro_king
                    310 -> R.string.generic_nemesis
                    313 -> R.string.stats_advanced_black_market_brawlers
                    440 -> R.string.unranked_flex_5v5
                    460 -> R.string.stats_advanced_snowdown
                    470 -> R.string.unranked_flex_3v3
                    480 -> R.string.unranked_swiftplay
                    490 -> R.string.generic_quickplay
                    700 -> R.string.unranked_clash
                    720 -> R.string.generic_aram_clash
                    900 -> R.string.generic_arurf
                    950, 960 -> R.string.generic_doom_bots_mode
                    1030 -> R.string.champion_filter_gamemode_nexus_blitz
                    1040 -> R.string.champion_filter_gamemode_nexus_blitz_beginner
                    1050 -> R.string.champion_filter_gamemode_nexus_blitz_intermediate
                    1060 -> R.string.champion_filter_gamemode_nexus_blitz_advanced
                    1070 -> R.string.champion_filter_gamemode_nexus_blitz_ranked
                    1200, 1300 -> R.string.generic_draft
                    1400 -> R.string.champion_filter_gamemode_ultbook
                    1700 -> R.string.generic_arena
                    1710 -> R.string.generic_arena_16
                    1810, 1830, 1840 -> R.string.generic_strawberry
                    else -> {
                        // Any id not listed, for example 123, is logged as "Unknown queue type:
                        // 123" and shown as the generic unknown text instead of throwing.
                        Log.e(
                            "b",
                            "Unknown queue type: $queueId"
                        )
                        R.string.generic_unknown
                    }
                }
            )
        }

        /**
         * Levels 0–9 map to ic_rank_(level+1)_10, while 10 and above all share ic_rank_0_10. For
         * example, 4 gives ic_rank_5_10 and 15 gives ic_rank_0_10. A negative level returns 0,
         * which is not a valid resource id, so callers must treat 0 as having no icon.
         */
        fun getRankLevelIcon(level: Int): Int {
            when (level) {
                0 -> return R.drawable.ic_rank_1_10
                1 -> return R.drawable.ic_rank_2_10
                2 -> return R.drawable.ic_rank_3_10
                3 -> return R.drawable.ic_rank_4_10
                4 -> return R.drawable.ic_rank_5_10
                5 -> return R.drawable.ic_rank_6_10
                6 -> return R.drawable.ic_rank_7_10
                7 -> return R.drawable.ic_rank_8_10
                8 -> return R.drawable.ic_rank_9_10
                9 -> return R.drawable.ic_rank_10_10
                10 -> return R.drawable.ic_rank_0_10
                else -> if (level > 10) return R.drawable.ic_rank_0_10 else return 0
            }
        }

        /**
         * A null tier, table case 1, and any case outside 2–10 all return 0, meaning no drawable.
         */
        fun getTierIcon(tier: Tier?): Int {
            if (tier == null) return 0
            val normalizedTier =
                EnumSwitchMaps.`$SwitchMap$com$dormetec$fenteria$summonerlookup$enums$Tier`[tier.ordinal]
            return when (normalizedTier) {
                2 -> R.drawable.ranked_mini_default
                3 -> R.drawable.ranked_mini_challenger
                4 -> R.drawable.ranked_mini_diamond
                5 -> R.drawable.ranked_mini_emerald
                6 -> R.drawable.ranked_mini_gold
                7 -> R.drawable.ranked_mini_grandmaster
                8 -> R.drawable.ranked_mini_iron
                9 -> R.drawable.ranked_mini_master
                10 -> R.drawable.ranked_mini_platinum
                else -> 0
            }
        }

        /**
         * These guards return nothing and only throw jsoup's ValidationException when their
         * condition fails.
         */
        fun isTrue(v: Boolean) {
            if (!v) throw ValidationException("Must be true")
        }

        /**
         * Null and "" both fail. A whitespace-only string such as " " passes, because isEmpty
         * checks only the length.
         */
        fun notEmpty(s: String?) {
            if ((s == null) || s.isEmpty()) {
                throw ValidationException("String must not be empty")
            }
        }

        /**
         * Same check as notEmpty, but it throws with the caller's message.
         */
        fun notEmptyWithMessage(s: String?, message: String) {
            if ((s == null) || s.isEmpty()) {
                throw ValidationException(message)
            }

        }

        fun notNull(o: Any?) {
            if (o == null) {
                throw ValidationException("Object must not be null")
            }
        }

        /**
         * Acts as a toggle. An expanded item is collapsed with no further setup. Otherwise the
         * item is expanded, and if its action view is an appcompat SearchView, the view is styled
         * and given the listener. A null hint keeps whatever hint the view already has.
         */
        fun setupSearchMenuItem(
            item: MenuItem,
            fragment: Fragment,
            hint: String?,
            listener: OnQueryTextListener
        ) {
            if (item.isActionViewExpanded()) {
                item.collapseActionView()
            } else {
                item.expandActionView()
                val actionView: View? = item.getActionView()
                if (actionView is SearchView) {
                    val searchView: SearchView = actionView
                    if (hint != null) {
                        searchView.setQueryHint(hint)
                    }
                    searchView.onActionViewExpanded()
                    searchView.setBackground(null)
                    // The search_plate child gets its left and right margins set to zero. The cast
                    // requires its layout params to be MarginLayoutParams.
                    val background: View = searchView.findViewById(R.id.search_plate)
                    val params = background.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = 0
                    params.rightMargin = 0
                    // The params are assigned back so the view picks up the changed margins on its
                    // next layout.
                    background.layoutParams = params
                    searchView.setOnQueryTextListener(listener)
                }
            }
            // This runs in both branches of the toggle. Reading viewLifecycleOwner requires the
            // fragment's view to exist. The callback registered with that owner is removed when
            // the view is destroyed. If the fragment has no activity, no callback is added.
            val activity: ComponentActivity? = fragment.activity
            val col: androidx.activity.OnBackPressedDispatcher? = activity?.onBackPressedDispatcher
            if (col != null) {
                col.addCallback(
                    fragment.viewLifecycleOwner,
                    BackPressCallback(item, 3)
                )
            }
        }

        /** The same with a lambda that hears each change of the query text (the masteries search). */
        fun setupSearchMenuItem(item: MenuItem, fragment: Fragment, hint: String?, onQueryTextChange: (String?) -> Unit) =
            setupSearchMenuItem(item, fragment, hint, object : OnQueryTextListener {
                // Returning true tells the SearchView that the submit was handled, so it takes no
                // default action on submit.
                override fun onQueryTextSubmit(query: String?): Boolean = true
                // Every edit, including one that clears the text, is passed to the lambda as it
                // happens, and the change is reported as handled.
                override fun onQueryTextChange(newText: String?): Boolean {
                    onQueryTextChange(newText)
                    return true
                }
            })

    }

}
