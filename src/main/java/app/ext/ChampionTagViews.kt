package app.ext

import android.view.ViewGroup
import colors.ColorUtils

/** One small label per role tag the team composition's view model gives (as the analysis shows them). */
fun ViewGroup.populateChampionTags(tags: Set<Int>) = ColorUtils.bindTags(this, tags)
