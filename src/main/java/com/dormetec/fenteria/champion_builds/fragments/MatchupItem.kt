/*
 * Wraps one MergedMatchup as a list row; equality compares the wrapped matchup.
 */
package com.dormetec.fenteria.champion_builds.fragments

import app.champion.ui.ListItem
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment.MergedMatchup

data class MatchupItem(val matchup: MergedMatchup) : ListItem()
