package com.dormetec.fenteria.summonerlookup.challenges

import androidx.fragment.app.Fragment

// One class for several fragment callbacks; kind selects which one runs.
class ChallengeFragmentAction(private val kind: Int, private val host: Fragment) : () -> Unit {
  /**
   * The host must be the fragment type that matches kind, or the cast throws ClassCastException.
   */
  override fun invoke() {
    when(kind) {
      // Kinds 0 (ChallengeTitleInfoDialogFragment of another version), 2 (ChallengeRanksDialogFragment) and
      // the titles kind have no case here and throw.
      1 -> {
        val hostFragment = host as ChallengeInfoDialogFragment
        // Nothing runs for this kind unless the dialog is added.
        if (hostFragment.isAdded) {
          with(hostFragment) {
            val challengeId = args.challengeId
            val region = args.region
            val challenge = challengeLibrary.getChallengeById(challengeId)
            if (challenge != null) {
              val stat = args.playerChallengeStat
              val level = stat?.level

              // The leaderboard is queried only for an enabled challenge with region, level and
              // playersInLevel all set. Details are bound whenever the challenge is found.
              if (challenge.enabled && region != null && level != null && stat?.playersInLevel != null) {
                viewModel.queryLeaderboard(region, challengeId, level, false)
              }

              bindChallengeDetails()
            }
          }
        }
      }
      else -> throw IllegalArgumentException("kind $kind")
    }

  }
}
