package com.dormetec.fenteria.summonerlookup.challenges

import android.view.View
import androidx.navigation.fragment.findNavController
import challenges.ChallengeReward
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import dialog.showOn
import directions.ChallengeTitleInfoAction
import navigation.navigateSafely

// One class for several click handlers; kind selects which one runs.
class ChallengeClickListener(private val target: Any?, private val kind: Int, private val data: Any?) : View.OnClickListener {
  /**
   * Both target and data types are fixed by kind. A mismatch throws ClassCastException only when
   * the view is clicked.
   */
  override fun onClick(v: View?) {
    when(kind) {
      0 -> (target as ChallengeTitlesFragment.ChallengeTitleAdapter).onTitleClicked(data as ChallengeTitlesFragment.ChallengeTitleItem)
      1 -> {
        with(target as ChallengeInfoDialogFragment) {
          val action = ChallengeTitleInfoAction(args.region, (data as ChallengeReward).key, args.playerChallengeStat)
          findNavController().navigateSafely(action)
        }
      }
      2 -> {
        val fragment = target as ChallengeTitleInfoDialogFragment
        // Shown on the child fragment manager, so the dialog belongs to this fragment.
        ChallengeInfoDialogFragment.newInstance(fragment.args.region, (data as ChallengeTitlesViewModel.CompleteTitleInfo).challengeInfo.id, fragment.args.playerChallengeStat).showOn(fragment.childFragmentManager, "ChallengeInfoDialogFragment")
      }
      else -> {
        val fragment = target as PlayerChallengesTabbedFragment
        // The same stat object supplies the challenge id and is passed on as the player stat.
        ChallengeInfoDialogFragment.newInstance(
            fragment.args.region,
            (data as PlayerChallengeData.ChallengeStatWithTime).challengeId,
            data).showOn(fragment.childFragmentManager, "ChallengeInfoDialogFragment")
      }
    }

  }
}
