/*
 * Answers whether two list entries match, with the test chosen by kind. Kinds 10, 11, 13, 14, 16,
 * 22, 26 and 27 test whether two entries are the same item: classes must match, then a key such as
 * an id decides. Kinds 12 and 15 test whether two matching matchup rows show the same content. Any
 * other kind returns its first argument cast to Boolean. A subtype that a kind does not list
 * throws NoWhenBranchMatchedException, so each new row type must be added to its kind.
 */
package app.infographic

import app.aram.AramItem
import app.aram.QueryHeaderItem
import app.bans.items.BanItem
import app.bans.items.BanListItem
import app.bans.items.BanPlaceholderItem
import app.bans.items.BanStatsItem
import app.bans.items.BansEmptyItem
import app.bans.items.BansLoadingItem
import app.bans.items.ChampionStatsItem
import app.bans.items.HeaderItem as BansHeaderItem
import app.champion.splash.ChampionSplashItem
import app.champion.splash.ProfileImageItem
import app.champion.ui.BuildItem
import app.champion.ui.BuildListItem
import app.champion.ui.DefaultSelector
import app.champion.ui.DividerItem
import app.champion.ui.GuideItem
import app.champion.ui.GuideListItem
import app.champion.ui.HeaderItem
import app.champion.ui.ListItem
import app.champion.ui.MatchupItem
import app.champion.ui.MatchupListItem
import app.champion.ui.NoneOption
import app.champion.ui.ProgressItem
import app.champion.ui.StaleWarningItem
import app.champion.ui.TitleSpacerItem
import app.context.ChainElement
import app.context.ContextChain
import app.feed.AllFilter
import app.feed.CollapsedItem
import app.feed.DefaultFilter
import app.feed.EmptyItem
import app.feed.ErrorItem
import app.feed.ExpandedItem
import app.feed.FeedFilter
import app.feed.FeedItem
import app.feed.HiddenItem
import app.feed.LoadingItem
import app.feed.MatchItem
import app.feed.MessageItem
import app.feed.NoFilter
import app.feed.PageItem
import app.feed.PlaceholderItem
import app.feed.SubtitleItem
import app.encyclopedia.ui.TitleItem
import app.feed.ValueFilter
import app.functions.TwoArgFunction
import app.fenteria.observers.PlayerStatsItem
import app.fenteria.observers.PlayerStatsPlaceholderItem
import app.fenteria.observers.PlayerStatsSummaryItem
import app.ui3.EntryRow
import app.ui3.FooterRow
import app.ui3.HeaderRow
import app.ui3.InfoRow
import app.ui3.RowItem
import app.util3.AppUtils
import app.work.Unit
import com.dormetec.fenteria.build.DbBcEntry
import com.dormetec.fenteria.champion_builds.fragments.MergedMatchupItem
import com.dormetec.fenteria.esports.players.EsportsPlayersFragment
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import com.dormetec.fenteria.summonerlookup.challenges.leaderboard.ChallengeLeaderboardFragment
import com.dormetec.fenteria.tft.TftTraitsFragment

/**
 * Two-argument callbacks chosen by [kind]: list item comparisons for diffing,
 * sort comparators and handlers that ignore their arguments.
 */

/**
 * DiffComparator's kinds that are not built, kept here unchanged; see the reason line in
 * not-built.txt.
 */
class DiffComparatorOtherCases(private val kind: Int) : TwoArgFunction {
    /**
     * The return value is always a Boolean boxed as Any?. Each branch shadows a and b with casts
     * to its own item type, so a pair of the wrong type fails with ClassCastException.
     */
    override fun combine(a: Any?, b: Any?): Any? {
        return when (kind) {
            // Settings-style rows. Two rows are the same item only when they share a class.
            // EntryRows then match by their entry's id: entries with ids 4 and 4 match even if
            // their other fields differ.
            10 -> {
                val a = a as RowItem
                val b = b as RowItem
                if (a::class == b::class) {
                    when (a) {
                        is EntryRow -> a.entry.id == (b as EntryRow).entry.id
                        // HeaderRow and FooterRow are objects, and InfoRow is tested by type
                        // alone. Any two rows of one of these classes count as the same item, so
                        // each can appear once per list without confusing the diff.
                        HeaderRow, is InfoRow, FooterRow -> true
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            // Identity for the champion page's matchup list. Matchups match by their matchupInfo
            // key. Headers and title spacers must be equal as whole values. The stale warning and
            // the divider always match their own kind.
            11 -> {
                val a = a as ListItem
                val b = b as ListItem
                if (a::class == b::class) {
                    when (a) {
                        is StaleWarningItem -> true
                        is HeaderItem -> a == b
                        is MatchupItem -> a.matchupInfo.key == (b as MatchupItem).matchupInfo.key
                        DividerItem -> true
                        is TitleSpacerItem -> a == b
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            // The content test paired with kind 11. It casts b only after a is known to be a
            // MatchupItem, so it assumes both entries already passed kind 11. Only a matchup's
            // averageRating decides a redraw: ratings 3.5 and 3.5 give true, 3.5 and 4.0 give
            // false. Every other row type never changes.
            12 -> {
                val a = a as ListItem
                val b = b as ListItem
                if (a is StaleWarningItem || a is HeaderItem) {
                    true
                } else if (a is MatchupItem) {
                    a.matchupInfo.averageRating == (b as MatchupItem).matchupInfo.averageRating
                } else if (a == DividerItem || a is TitleSpacerItem) {
                    true
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }

            // Guide list. GuideItems match by their digest's id, and the NoneOption object always
            // matches itself.
            13 -> {
                val a = a as GuideListItem
                val b = b as GuideListItem
                if (a::class == b::class) {
                    when (a) {
                        is GuideItem -> {
                            val a = a.guideDigest.id
                            val b = (b as GuideItem).guideDigest.id
                            a == b
                        }

                        NoneOption -> true
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            // Merged matchup list. Rows match by the opponent's championId, so one champion keeps
            // one row across refreshes.
            14 -> {
                val a = a as MatchupListItem
                val b = b as MatchupListItem
                if (a::class == b::class) {
                    when (a) {
                        DefaultSelector -> true
                        is MergedMatchupItem -> a.matchup.championId == (b as MergedMatchupItem).matchup.championId
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            // The content test paired with kind 14, which it relies on for the cast of b. A merged
            // matchup is unchanged only when both its tip count and its averageRating are equal.
            // For example, 4 tips at 2.0 against 5 tips at 2.0 gives false.
            15 -> {
                val a = a as MatchupListItem
                val b = b as MatchupListItem
                if (a == DefaultSelector) {
                    true
                } else if (a is MergedMatchupItem) {
                    val a = a.matchup
                    val size = a.tips.size
                    val b = (b as MergedMatchupItem).matchup
                    size == b.tips.size && a.averageRating == b.averageRating
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }

            // Build list. BuildItems match by their entry's id, and the ProgressItem object always
            // matches itself.
            16 -> {
                val a = a as BuildListItem
                val b = b as BuildListItem
                if (a::class == b::class) {
                    when (a) {
                        is BuildItem -> {
                            val a = a.entry.id
                            val b = (b as BuildItem).entry.id
                            a == b
                        }

                        ProgressItem -> true
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            // Challenge leaderboard. Player entries match by summoner id, and data gaps match by
            // their level.
            22 -> {
                val a = a as ChallengeLeaderboardFragment.Item
                val b = b as ChallengeLeaderboardFragment.Item
                if (a::class == b::class) {
                    when (a) {
                        is ChallengeLeaderboardFragment.PlayerEntryItem -> {
                            val a = a.summonerInfo.id
                            val b = (b as ChallengeLeaderboardFragment.PlayerEntryItem).summonerInfo.id
                            a == b
                        }

                        is ChallengeLeaderboardFragment.DataGapItem -> {
                            val a = a.level
                            val b = (b as ChallengeLeaderboardFragment.DataGapItem).level
                            a == b
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            // Feed list. The collapsed and expanded pair is checked before the class test because
            // the two classes differ, and the class test would call them different items.
            // MatchItems match by match id.
            26 -> {
                val a = a as FeedItem
                val b = b as FeedItem
                // A section switching between collapsed and expanded stays the same item.
                if (a is CollapsedItem && b is ExpandedItem || a is ExpandedItem && b is CollapsedItem) {
                    true
                } else if (a is MatchItem && b is MatchItem) {
                    a.match.id == (b as MatchItem).match.id
                } else if (a::class == b::class) {
                    when (a) {
                        // Each of these rows has at most one instance per class in practice, so
                        // any two of a class count as the same item. PageItems differ by page
                        // number, and placeholder or hidden items throw IllegalStateException if
                        // they are ever compared.
                        LoadingItem, CollapsedItem, ExpandedItem, EmptyItem, is TitleItem, is SubtitleItem, is ErrorItem, is MessageItem -> true
                        is PageItem -> a.page == (b as PageItem).page
                        is PlaceholderItem, is HiddenItem -> throw IllegalStateException("Unreachable")
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            // Feed filters. ValueFilters match when their values are equal. The other filter kinds
            // carry no key, so two of the same class always match.
            27 -> {
                val a = a as FeedFilter
                val b = b as FeedFilter
                if (a::class == b::class) {
                    when (a) {
                        is ValueFilter -> a.value == (b as ValueFilter).value
                        is AllFilter, is NoFilter, is DefaultFilter -> true
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            else -> a as Boolean
        }
    }
}
