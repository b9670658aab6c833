/*
 * Helpers for challenge screens. One picks a badge icon and label for a challenge from its rank
 * points and tags, one finds the player's stat for the challenge that rewards a given title, and
 * one turns a rank number into a ChallengeLevel.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import com.dormetec.fenteria.library.challenges.ChallengeLevel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.challenges.Challenge
import app.challenges.ChallengeCatalog
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.client.PlayerChallengeData

fun Challenge.bindChallengeIcon(icon: ImageView, label: TextView?) {
  val rankPoints = this.rankPoints
  // The capstone check comes first, so a capstone challenge always shows the captain badge
  // whatever its tags are.
  if (rankPoints?.containsKey("isCapstone") == true) {
    icon.visibility = View.VISIBLE
    label?.visibility = View.VISIBLE
    label?.setText(R.string.captain)
    icon.setImageResource(R.drawable.chall_capstone)
  } else {
    // Tags that do not parse as integers are dropped. Null tags make every check below fail and
    // fall through to the hidden state.
    val challengeTags: Set<Int>? = this.tags?.mapNotNull { it.toIntOrNull() }?.toSet()
    // Tag 450 is checked before the other groups, so a challenge tagged both 450 and 400 gets the
    // percentile badge.
    if (challengeTags?.contains(450) == true) {
      icon.setImageResource(R.drawable.chall_legacy)
      icon.visibility = View.VISIBLE
      label?.visibility = View.VISIBLE
      label?.setText(R.string.label_100_percentile)
    } else if (challengeTags?.contains(400) == true
      || challengeTags?.contains(410) == true
      || challengeTags?.contains(420) == true
      || challengeTags?.contains(430) == true
      || challengeTags?.contains(440) == true) {
      icon.setImageResource(R.drawable.chall_category)
      icon.visibility = View.VISIBLE
      label?.visibility = View.VISIBLE
      label?.setText(R.string.label_category)
    } else if (challengeTags?.contains(830) == true
      || challengeTags?.contains(840) == true
      || challengeTags?.contains(850) == true) {
      icon.setImageResource(R.drawable.chall_category)
      icon.visibility = View.VISIBLE
      label?.visibility = View.VISIBLE
      label?.setText(R.string.label_chip)
    } else {
      // INVISIBLE rather than GONE keeps the views' space, so rows without a badge keep the same
      // layout.
      icon.visibility = View.INVISIBLE
      label?.visibility = View.INVISIBLE
    }
  }
}

fun PlayerChallengeData.findChallengeStat(challengeLibrary: ChallengeCatalog, titleKey: String): PlayerChallengeData.ChallengeStatWithTime? {
  // Matches on the single titleReward, not on getTitleRewards. It returns null when no challenge
  // matches or the player has no entry for the first matching one.
  val challenge = challengeLibrary.getAllChallenges().firstOrNull { it.titleReward?.key == titleKey } ?: return null
  return challenges.firstOrNull { c -> c.challengeId == challenge.id }
}

/** The lowest level a rank id (1 Iron ... 9 Challenger) stands for; null outside that range. */
fun ChallengeLevel.Companion.lowestValue(value: Int): ChallengeLevel? = ChallengeLevel.values().getOrNull(value - 1)
