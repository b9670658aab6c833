package ui

import android.content.Context
import app.util3.AppUtils
import com.dormetec.fenteria.library.challenges.ChallengeLevel

/** The colour of a challenge level (see AppUtils.getLevelDescriptionRes). */
fun ChallengeLevel?.getLevelDescriptionRes(): Int = AppUtils.getLevelDescriptionRes(this)

/** The name of a challenge level as a string resource (see AppUtils.getLevelLabelRes). */
fun ChallengeLevel?.getLevelLabelRes(): Int = AppUtils.getLevelLabelRes(this)

/** How many challenges stand at each level, e.g. "Gold 3  Silver 5". */
fun buildSummaryText(context: Context, ranks: List<Pair<ChallengeLevel?, Int>>): CharSequence =
    ranks.joinToString("  ") { (level, count) -> context.getString(level.getLevelLabelRes()) + " " + count }
