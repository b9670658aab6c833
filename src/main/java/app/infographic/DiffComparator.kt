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
class DiffComparator(private val kind: Int) : TwoArgFunction {
    /**
     * The result type depends on kind: a Boolean for list item checks, an Int for sort orders,
     * Unit for handlers and a ContextChain for any other kind. Callers must cast to match the kind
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

            7 -> {
                val a = a as AramItem
                val b = b as AramItem
                // Header rows differ only when their query differs. When a is a header, b is cast
                // without a class check. Other rows fall back to equals.
                if (a is QueryHeaderItem) a.stats.query == (b as QueryHeaderItem).stats.query else a == b
            }

            8 -> {
                val a = a as BanItem
                val b = b as BanItem
                if (a::class == b::class) {
                    when (a) {
                        is ChampionStatsItem -> {
                            val a = a.stats.championKey
                            val b = (b as ChampionStatsItem).stats.championKey
                            a == b
                        }

                        BanPlaceholderItem -> true
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            9 -> {
                val a = a as BansHeaderItem
                val b = b as BansHeaderItem
                if (a::class == b::class) {
                    when (a) {
                        is BanListItem -> a.banList.count == (b as BanListItem).banList.count
                        is BanStatsItem -> a.banStats.key == (b as BanStatsItem).banStats.key
                        // Loading and empty states carry nothing to compare, so two of a kind
                        // always match.
                        BansLoadingItem, BansEmptyItem -> true
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            10 -> {
                val a = a as RowItem
                val b = b as RowItem
                if (a::class == b::class) {
                    when (a) {
                        is EntryRow -> a.entry.id == (b as EntryRow).entry.id
                        // Only entry rows carry an identity. Header, info and footer rows of the
                        // same class always match.
                        HeaderRow, is InfoRow, FooterRow -> true
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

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

            // Only a matchup's average rating counts toward changed contents. b is cast to
            // MatchupItem without a class check, so it must have a's class.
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

            15 -> {
                val a = a as MatchupListItem
                val b = b as MatchupListItem
                // Checks contents. A matchup counts as changed when its tip count or its average
                // rating differs.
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

            23 -> Unit
            24 -> {
                // Sorts by trait name using String.compareTo. The order is by character code and
                // case-sensitive, so "Zed" sorts before "ahri".
                val a = (a as TftTraitsFragment.Item.TraitItem).trait.name
                val b = (b as TftTraitsFragment.Item.TraitItem).trait.name
                a.compareTo(b)
            }

            25 -> Unit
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
                        // These items hold no identity of their own, so one of each class is
                        // always the same item.
                        LoadingItem, CollapsedItem, ExpandedItem, EmptyItem, is TitleItem, is SubtitleItem, is ErrorItem, is MessageItem -> true
                        is PageItem -> a.page == (b as PageItem).page
                        is PlaceholderItem, is HiddenItem -> throw IllegalStateException("Unreachable")
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    false
                }
            }

            27 -> {
                val a = a as FeedFilter
                val b = b as FeedFilter
                // A value filter matches only the same value. Every other filter matches any
                // filter of its own class.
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

            // Returns a as a Boolean and ignores b. Any other type throws ClassCastException.
            28 -> a as Boolean
            else -> (a as ContextChain).plus(b as ChainElement)
        }
    }
}
