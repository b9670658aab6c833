/*
 * Handles title-list events for ChallengeTitlesFragment, with the payload's type set by kind.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import androidx.navigation.fragment.findNavController

// One class for several title-list callbacks; kind selects which one runs.
class ChallengeTitlesCallback(private val fragment: ChallengeTitlesFragment, private val kind: Int) : (Any?) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(t: Any?) {
    when(kind) {
      0 -> {
      // Kind 0 gets a title key and opens the title info dialog with the player's stat found for
      // that key.
      val titleKey = t as String

      val action = ChallengeTitlesFragmentDirections.ActionChallengeTitlesFragmentToChallengeTitleInfoDialogFragment(
              fragment.args.region, titleKey,
              fragment.args.challengePlayerData.findChallengeStat(fragment.challengeLibrary, titleKey))
      fragment.findNavController().navigate(action)
      }
      1 -> {
        // The map casts are unchecked: only Map is verified, so wrong value types fail later,
        // where the entries are read.
        fragment.updatePlayerData(t as Map<String, ChallengeTitlesViewModel.PlayerTitleData>)
      }
      else -> {
        fragment.updateChallengeInfo(t as Map<String, ChallengeTitlesViewModel.CompleteTitleInfo>)
      }
    }
  }
}
