/*
 * Opens the challenge info dialog for a clicked challenge as a child of the tabbed fragment, using
 * the fragment's region; the player's stat may be null and is passed on unchanged.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import app.challenges.Challenge
import com.dormetec.fenteria.riot.client.PlayerChallengeData

class PlayerChallengeInfoHandler(private val fragment: PlayerChallengesTabbedFragment) : (Any?, Any?) -> Unit {
  override fun invoke(first: Any?, second: Any?) {
    val challenge = first as Challenge
    val stat = second as PlayerChallengeData.ChallengeStatWithTime?

    ChallengeInfoDialogFragment.newInstance(fragment.args.region, challenge.id, stat).show(fragment.childFragmentManager, "asdf")
  }
}
