/*
 * Handles four cases of a dispatcher that picks a branch by case number and casts its two
 * arguments and its target to the types that branch needs. Case 0 opens a champion's page with the
 * tapped id in a bundle. Case 4 opens a match's details, or shows an error dialog when there is no
 * match id. Case 6 adds one coroutine context element to a running count and checks that emission
 * comes from the collector's own job. The default compares two champion role entries by score,
 * highest first, and treats unplayed champions as scoring zero.
 */
package app.champion

import app.context.CoroutineContextElement
import app.coroutine.CoroutineContextKeys
import app.coroutine.CoroutineJob
import app.coroutine.CoroutineKeys
import app.coroutine.CoroutineParentHolder
import app.linkedlist.FlowCollectorImpl
import app.ui4.SupportUtils
import app.util.UiHelpers
import com.dormetec.fenteria.lol_composition.ChampionRoleData
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.skins.SkinsFragment
import com.dormetec.fenteria.summonerlookup.SummonerProfileFragment
import com.dormetec.fenteria.summonerlookup.SummonerProfileFragmentDirections
import kotlinx.coroutines.flow.internal.SafeCollector
import android.os.Bundle
import android.widget.ImageView
import androidx.navigation.fragment.findNavController

// The cases of ActionDispatcher that cannot compile yet, split out unchanged: the skins list's
// champion tap (0, SkinsFragment of another version), the profile's match link (4, a Directions
// action and support helpers the built profile does not have), a kotlinx flow invariant check (6,
// coroutine internals under invented names) and the composition's role-score comparator (the
// default: it reads cggRoleData.score, which the built RoleData does not have).
            0 -> {
                a as ImageView
                // The champion id comes from the second argument; the first is cast to ImageView
                // but not otherwise used.
                val championId = b as Int
                val controller = (target as SkinsFragment).findNavController()
                val bundle = Bundle()
                bundle.putInt("champion_id", championId)
                // The id travels under "champion_id", with no navigation options or extras.
                controller.navigate(2131361894, bundle, null, null)
            }
// ---
            4 -> {
                a as String
                val parameters = b as Bundle
                val matchV5Id = parameters.getString("matchV5Id")
                val fragment = target as SummonerProfileFragment
                // A null or blank match id skips navigation and shows the error dialog instead, so
                // the lookups below run only when an id is present.
                if (!matchV5Id.isNullOrBlank()) {
                    val matchId = parameters.getString("matchV5Id")
                    val regionName = parameters.getString("region")
                    // Region.valueOf throws IllegalArgumentException unless the stored region
                    // string names a Region constant exactly.
                    val region = Region.valueOf(regionName ?: "")
                    val matchDetailAction = SummonerProfileFragmentDirections.toMatchDetailsAction(region.name, null, matchId)
                    fragment.findNavController().navigate(matchDetailAction)
                } else {
                    val errorBundle = UiHelpers.bundleOfInt(2132017481, "message")
                    val errorDialog = UiHelpers.newArgsFragment(errorBundle)
                    // The error dialog is added through the parent fragment manager, not through
                    // this fragment's child manager.
                    SupportUtils.addFragment(fragment.parentFragmentManager, 0, errorDialog, "asdf", 1).commit(true, true)
                }
            }
// ---
            6 -> {
                val totalCollected = a as Int
                val element = b as CoroutineContextElement
                val key = element.key
                val collectElement = (target as SafeCollector<*>).collectContext.get(key)
                if (key === CoroutineKeys.jobKey) {
                    val collectJob = collectElement as CoroutineJob?
                    // Walk up scope coroutines until the collector's job or a non-scope job is reached
                    var job: CoroutineJob? = element as CoroutineJob
                    var emissionParentJob: CoroutineJob? = null
                    while (job != null) {
                        // The walk stops at the first job that is either the collector's own job
                        // or not a FlowCollectorImpl, and steps past FlowCollectorImpl jobs
                        // through their parent handle. Example: emission job A is a
                        // FlowCollectorImpl whose parent is the collector's job C; the walk moves
                        // from A to C, stops there with emissionParentJob = C, and nothing is
                        // thrown.
                        if (job === collectJob || job !is FlowCollectorImpl) {
                            emissionParentJob = job
                            break
                        }
                        val parentHolder = CoroutineContextKeys.parentHandleUpdater.get(job) as CoroutineParentHolder?
                        job = parentHolder?.parent
                    }
                    // The walk can end at a different job, or at null while the collector has a
                    // job. Either way the emission is treated as coming from another coroutine and
                    // rejected.
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A job element adds to the count only when the collector's context also holds
                    // a job.
                    return if (collectJob != null) totalCollected + 1 else totalCollected
                }
                // For every other key, an element that is not the same instance as the collector's
                // element returns Int.MIN_VALUE instead of a count.
                return if (element !== collectElement) Int.MIN_VALUE else totalCollected + 1
            }
// ---
            else -> {
                val crd1 = a as ChampionRoleData
                val crd2 = b as ChampionRoleData
                val unplayedIds = target as HashSet<Int>
                var s1 = crd1.cggRoleData.score
                var s2 = crd2.cggRoleData.score
                val id1 = crd1.championId
                val id2 = crd2.championId
                // An unplayed champion scores 0.0 whatever its stored score, so it sorts after any
                // champion with a positive score.
                if (unplayedIds.contains(id1)) s1 = 0.0
                if (unplayedIds.contains(id2)) s2 = 0.0
                // The operands are reversed so that higher scores come first. Example: s1 = 0.6
                // and s2 = 0.4 give 0.4.compareTo(0.6) = -1, so crd1 is ordered first.
                return s2.compareTo(s1)
            }
