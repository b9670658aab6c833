/*
 * Answers two-item questions for several list diffs: given an old and a new item, kind picks which
 * list's item classes to cast to and which rule decides. Kinds 0, 1, 2, 4 and 5 and above ask
 * whether both are the same entry, by id, by value or by class, while kind 3 compares the contents
 * of team page items. Casting to the wrong class throws ClassCastException, and a subtype that no
 * branch lists throws NoWhenBranchMatchedException.
 */
package com.dormetec.fenteria.esports

import app.functions.TwoArgFunction

// Compares two list items for identity; kind selects which list the items belong to.
class EsportsItemDiffCallback(private val kind: Int) : TwoArgFunction {
    override fun combine(a: Any, b: Any): Boolean {
        when (kind) {
            0 -> {
                val oldItem = a as EsportsFilterDialogFragment.LeagueItem
                val newItem = b as EsportsFilterDialogFragment.LeagueItem
                return oldItem.league.id == newItem.league.id
            }
            1 -> {
                val oldItem = a as EsportsStreamsFragment.Item
                val newItem = b as EsportsStreamsFragment.Item
                return when {
                    // Different subclasses are never the same entry; checking this first keeps the
                    // casts of newItem below from failing.
                    oldItem.javaClass != newItem.javaClass -> {
                        false
                    }
                    oldItem is EsportsStreamsFragment.Item.BodyItem -> {
                        // Body items match when their streamDetails are equal as whole values,
                        // while title items match on the event id alone.
                        oldItem.streamDetails == (newItem as EsportsStreamsFragment.Item.BodyItem).streamDetails
                    }
                    oldItem is EsportsStreamsFragment.Item.TitleItem -> {
                        oldItem.eventDetails.id == (newItem as EsportsStreamsFragment.Item.TitleItem).eventDetails.id
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            2 -> {
                val oldItem = a as EsportsTeamFragment.Item
                val newItem = b as EsportsTeamFragment.Item
                return if (oldItem.javaClass != newItem.javaClass) {
                    false
                } else when (oldItem) {
                    EsportsTeamFragment.Item.HeaderItem,
                    EsportsTeamFragment.Item.HistoryTitleItem,
                    is EsportsTeamFragment.Item.LoadMoreMatches,
                    EsportsTeamFragment.Item.RosterTitleItem,
                    is EsportsTeamFragment.Item.RosterItem,
                    EsportsTeamFragment.Item.UpcomingTitleItem,
                    EsportsTeamFragment.Item.FooterSpacerItem -> {
                        true
                    }
                    is EsportsTeamFragment.Item.MatchHistoryItem -> {
                        oldItem.match.id == (newItem as EsportsTeamFragment.Item.MatchHistoryItem).match.id
                    }
                    is EsportsTeamFragment.Item.UpcomingMatchItem -> {
                        oldItem.match.id == (newItem as EsportsTeamFragment.Item.UpcomingMatchItem).match.id
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            3 -> {
                val oldItem = a as EsportsTeamFragment.Item
                val newItem = b as EsportsTeamFragment.Item
                // There is no class check here: newItem is cast to oldItem's class, so a pair of
                // different classes throws ClassCastException. Fixed rows are always equal,
                // load-more compares with ==, and roster and match rows compare their players or
                // scheduleItem values.
                return when (oldItem) {
                    EsportsTeamFragment.Item.HeaderItem,
                    EsportsTeamFragment.Item.HistoryTitleItem,
                    EsportsTeamFragment.Item.RosterTitleItem,
                    EsportsTeamFragment.Item.UpcomingTitleItem,
                    EsportsTeamFragment.Item.FooterSpacerItem -> {
                        true
                    }
                    is EsportsTeamFragment.Item.LoadMoreMatches -> {
                        oldItem == newItem
                    }
                    is EsportsTeamFragment.Item.RosterItem -> {
                        oldItem.players == (newItem as EsportsTeamFragment.Item.RosterItem).players
                    }
                    is EsportsTeamFragment.Item.MatchHistoryItem -> {
                        oldItem.scheduleItem == (newItem as EsportsTeamFragment.Item.MatchHistoryItem).scheduleItem
                    }
                    is EsportsTeamFragment.Item.UpcomingMatchItem -> {
                        oldItem.scheduleItem == (newItem as EsportsTeamFragment.Item.UpcomingMatchItem).scheduleItem
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            4 -> {
                val oldItem = a as EsportsLeagueStandingsFragment.Item
                val newItem = b as EsportsLeagueStandingsFragment.Item
                // For example, two StandingItems for team id 12 whose wins went from 3 to 4 still
                // count as the same entry, since only the team id is read.
                return when {
                    oldItem.javaClass != newItem.javaClass -> {
                        false
                    }
                    oldItem is EsportsLeagueStandingsFragment.Item.StandingItem -> {
                        oldItem.teamStanding.team.id == (newItem as EsportsLeagueStandingsFragment.Item.StandingItem).teamStanding.team.id
                    }
                    oldItem == EsportsLeagueStandingsFragment.Item.Footer -> {
                        true
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                // Team rows match on id alone.
                val oldItem = a as EsportsTeamsFragment.TeamItem
                val newItem = b as EsportsTeamsFragment.TeamItem
                return oldItem.id == newItem.id
            }
        }
    }
}
