package app.infographic

import app.aram.AramItem
import app.champion.splash.ChampionSplashItem
import app.champion.splash.ProfileImageItem
import app.fenteria.observers.PlayerStatsItem
import app.fenteria.observers.PlayerStatsPlaceholderItem
import app.fenteria.observers.PlayerStatsSummaryItem
import app.functions.TwoArgFunction
import app.util3.AppUtils
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.esports.players.EsportsPlayersFragment
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import kotlin.coroutines.CoroutineContext
import com.dormetec.fenteria.tft.TftTraitsFragment

/**
 * Two-argument callbacks chosen by [kind]: list item comparisons for diffing,
 * sort comparators and handlers that ignore their arguments.
 */
class DiffComparator(private val kind: Int) : TwoArgFunction {
    /**
     * The result type depends on kind: a Boolean for list item checks, an Int for sort orders,
     * Unit for handlers and a CoroutineContext for any other kind. Callers must cast to match the kind
     * they built.
     */
    override fun combine(a: Any?, b: Any?): Any? {
        return when (kind) {
            // Kinds 0 and 1 report every pair as different, whatever the arguments.
            0 -> false
            1 -> false
            2 -> {
                val a = a as ProfileImageItem
                val b = b as ProfileImageItem
                a.url == b.url
            }

            3 -> {
                val a = a as ChampionSplashItem
                val b = b as ChampionSplashItem
                a.skinId == b.skinId
            }

            4 -> {
                val a = a as PlayerStatsItem
                val b = b as PlayerStatsItem
                // The class check comes first, so the later casts of b always succeed. Items of
                // different subclasses are never the same item.
                if (a::class == b::class) {
                    // Each subclass needs its own branch. A new subclass without one makes this
                    // throw NoWhenBranchMatchedException.
                    when (a) {
                        is PlayerStatsSummaryItem -> {
                            val b = b as PlayerStatsSummaryItem
                            a.year == b.year
                        }

                        // A singleton matches itself, so two placeholders are always the same
                        // item.
                        PlayerStatsPlaceholderItem -> true
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            5 -> {
                val a = a as ChallengeLevel
                val b = b as ChallengeLevel
                // Sorts in descending level order. If a has index 2 and b has index 5, this
                // returns 3, so b sorts ahead of a.
                AppUtils.getLevelIndex(b) - AppUtils.getLevelIndex(a)
            }

            6 -> {
                val a = a as AramItem
                val b = b as AramItem
                a.key == b.key
            }

            // ARAM builds: the same row shows the same content when the rows are equal.
            7 -> a == b

            // Bans by popularity: rows of one class match, champion rows by their champion key.
            8 -> a!!::class == b!!::class &&
                (a !is app.bans.items.ChampionStatsItem || a.stats.championKey == (b as app.bans.items.ChampionStatsItem).stats.championKey)

            // Recommended bans: rows of one class match, a tier's header by its ban count and a
            // ban row by its champion key; the closing rows carry nothing to compare.
            9 -> a!!::class == b!!::class && when (a) {
                is app.bans.items.HeaderItem -> a.banList.bans.size == (b as app.bans.items.HeaderItem).banList.bans.size
                is app.bans.items.BanItem -> a.banStats.key == (b as app.bans.items.BanItem).banStats.key
                else -> true
            }

            17 -> {
                // Sort order: favourites first, then the most recent lastUpdate first.
                val a = (a as DbBcEntry).bc
                val b = (b as DbBcEntry).bc
                if (a.isFavourite && !b.isFavourite) {
                    -1
                } else if (a.isFavourite || !b.isFavourite) {
                    when {
                        b.lastUpdate > a.lastUpdate -> 1
                        b.lastUpdate == a.lastUpdate -> 0
                        else -> -1
                    }
                } else {
                    // Only b is a favourite, so a sorts after it.
                    1
                }
            }

            // Plain equals on the two arguments.
            18 -> a == b
            // Kinds 19, 20, 23 and 25 ignore both arguments and only return Unit.
            19 -> Unit
            20 -> Unit
            21 -> {
                val a = a as EsportsPlayersFragment.Item
                val b = b as EsportsPlayersFragment.Item
                if (a::class == b::class) {
                    when (a) {
                        is EsportsPlayersFragment.Item.QueryLoadingItem -> true
                        is EsportsPlayersFragment.Item.PlayerItem -> a.id == (b as EsportsPlayersFragment.Item.PlayerItem).id
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            23 -> Unit
            25 -> Unit
            24 -> {
                // Sorts by trait name using String.compareTo. The order is by character code and
                // case-sensitive, so "Zed" sorts before "ahri".
                val a = (a as TftTraitsFragment.Item.TraitItem).trait.name
                val b = (b as TftTraitsFragment.Item.TraitItem).trait.name
                a.compareTo(b)
            }
            // Returns a as a Boolean and ignores b. Any other type throws ClassCastException.
            28 -> a as Boolean
            else -> (a as CoroutineContext).plus(b as CoroutineContext.Element)
        }
    }
}
