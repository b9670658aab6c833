/*
 * Opens one of two dialogs on click, picked by kind: a challenge info dialog leads to the title
 * info dialog for a reward, and the tabbed challenges fragment opens a new challenge info dialog.
 * A target or data of the wrong type throws ClassCastException on click.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.view.View
import androidx.navigation.fragment.findNavController
import app.challenges.ChallengeReward
import com.dormetec.fenteria.riot.client.PlayerChallengeData
import app.build.ui.ChallengeTitleInfoDialogArgs
import navigation.NavigationUtils

// One class for several click handlers; kind selects which one runs.
class ChallengeClickListener(private val target: Any?, private val kind: Int, private val data: Any?) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(kind) {
      // Kinds 0 (a row of ChallengeTitlesFragment) and 2 (ChallengeTitleInfoDialogFragment's challenge)
      // have no case here.
      1 -> {
        with(target as ChallengeInfoDialogFragment) {
          // Region and player stat are carried over from this dialog's own args; only the reward
          // key is new.
          val action = ChallengeTitleInfoDialogArgs(args.region, (data as ChallengeReward).key, args.playerChallengeStat)
          NavigationUtils.navigateSafely(findNavController(), action)
        }
      }
      else -> {
        // Every kind but 1 lands here, 0 and 2 included.
        val fragment = target as PlayerChallengesTabbedFragment
        ChallengeInfoDialogFragment.newInstance(
            fragment.args.region,
            (data as PlayerChallengeData.ChallengeStatWithTime).challengeId,
            data).show(fragment.childFragmentManager, "ChallengeInfoDialogFragment")
      }
    }

  }
}
