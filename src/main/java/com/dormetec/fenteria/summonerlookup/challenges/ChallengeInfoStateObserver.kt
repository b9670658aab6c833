/*
 * Drives the challenge info dialog's views from a state stream. Each state hides or shows the
 * title, details, message and content views. A value also writes a countdown to the next ladder
 * update and rebinds the challenge details. Error text goes either to the message view or to the
 * loading view, depending on the error.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.dormetec.fenteria.R
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.view.LoadingView
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.ValueResult

class ChallengeInfoStateObserver(private val fragment: ChallengeInfoDialogFragment) : Observer<Any> {
  override fun onChanged(t: Any) {
    when (t) {
      is ErrorState -> {
        with(fragment.binding) {
          titleView.isVisible = false
          detailsView.isVisible = false
          messageView.isVisible = false

          // Only a WebsiteAdapterException with PAGE_NOT_FOUND gets the fixed message with content
          // hidden; any other error, of any type, is shown by loadingView with content visible.
          when (val error = t.error) {
            is WebsiteAdapterException -> {
              when (error.errorCode) {
                WebsiteAdapter.PAGE_NOT_FOUND -> {
                  contentView.isVisible = false
                  messageView.run {
                    isVisible = true
                    setText(R.string.related_scrape_blocked_error)
                  }
                }
                else -> {
                  contentView.isVisible = true
                  loadingView.showError(t.error)
                }
              }
            }
            else -> {
              contentView.isVisible = true
              loadingView.showError(t.error)
            }
          }
        }
      }
      is LoadingState -> {
        with(fragment.binding) {
          contentView.isVisible = false
          LoadingView.applyAnimationQuality(loadingView, 3)
          messageView.isVisible = false
          titleView.isVisible = true
          detailsView.isVisible = true
        }
      }
      is EmptyResult -> {
        with(fragment.binding) {
          contentView.isVisible = false
          messageView.isVisible = false
          titleView.isVisible = false
          detailsView.isVisible = false
        }
      }
      is ValueResult -> {
        val challengeLeaderboardInfo = t.value as ChallengeInfoViewModel.ChallengeLeaderboardInfo

        with(fragment.binding) {
          contentView.isVisible = false
          titleView.isVisible = false
          detailsView.isVisible = false
          messageView.isVisible = true

          // Integer division truncates: 125,400 ms left gives 125 s, so 2 minutes and 5 seconds; a
          // time already past gives negative parts, e.g. -61,000 ms gives -1 and -1.
          val secondsUntilLadderUpdateTime: Long = (challengeLeaderboardInfo.nextLadderUpdateTimeMs - System.currentTimeMillis()) / 1000
          val minutesUntilLadderUpdateTime = secondsUntilLadderUpdateTime / 60
          val remainingSeconds = secondsUntilLadderUpdateTime % 60
          val formatted = fragment.requireContext().getString(R.string.time_minutes_and_seconds_abbreviated, minutesUntilLadderUpdateTime, remainingSeconds)
          messageView.text = fragment.getString(R.string.challenge_ladder_will_be_updated_in, formatted)
        }
        fragment.bindChallengeDetails()
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
