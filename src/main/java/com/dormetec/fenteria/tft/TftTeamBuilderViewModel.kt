/*
 * Generates team compositions on a background coroutine and publishes them through one state
 * holder. generateComps checks the request, then builds a cold flow that runs a depth-first search
 * from the fixed champions, adding one champion at a time and emitting batches of full-size teams.
 * A map step merges each batch into a priority queue and yields the best 20 so far. A launched job
 * collects that flow, posting loading updates and then success or error. Each new distinct request
 * cancels the previous job, and onCleared cancels the job when the ViewModel is cleared.
 */
package com.dormetec.fenteria.tft

import com.dormetec.fenteria.library.LibraryManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.tft.TftTeamBuilderFragment.Composition
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.ui3.LoadingState
import app.ui3.StateHolder
import java.util.PriorityQueue
import java.util.Stack

class TftTeamBuilderViewModel : ViewModel() {

    companion object {
        private const val TAG = "TftTeamBuilderViewModel"
    }

    /**
     * LibraryManager.instance must be non-null when this ViewModel is constructed, or construction
     * throws a NullPointerException.
     */
    private val tftLibrary = LibraryManager.instance!!.tftLibrary
    /**
     * Holds the coroutine that collects the latest request's flow, so a later call or onCleared
     * can cancel it.
     */
    private var generateCompsJob: Job? = null
    /**
     * Set before validation, so repeating an identical request returns early even when that
     * request had failed.
     */
    private var lastRequest: GenerateCompRequest? = null

    /**
     * The one holder for loading, success and error states; observers get it through
     * getGenerateCompsLiveData.
     */
    private val generateCompsLiveData = StateHolder<Any>()

    override fun onCleared() {
        generateCompsJob?.cancel(null)
    }

    fun generateComps(
        fixedChampions: Set<TftChampionInfo>,
        fixedItems: ArrayList<TftItemInfo>,
        maxTeamSize: Int,
        maxChampionCost: Int
    ) {
        val request = GenerateCompRequest(fixedChampions, fixedItems, maxTeamSize, maxChampionCost)
        // Data-class equality compares the set and list by contents, so the same champions in any
        // iteration order count as equal.
        if (request == lastRequest) {
            return
        }
        lastRequest = request

        // The cancelled job's onCompletion sees a CancellationException and posts nothing, so it
        // cannot overwrite the new request's state.
        generateCompsJob?.cancel()

        val resultOfComps: Result<Flow<List<Composition>>>

        // For example, with maxTeamSize 8, only 3 to 7 fixed champions are accepted, which leaves
        // at least one slot to search.
        if (fixedChampions.size < 3) {
            resultOfComps = Result.failure(NotEnoughChampionsSelectedException())
        } else if (fixedChampions.size >= maxTeamSize) {
            resultOfComps = Result.failure(TooManyChampionsSelectedException())
        } else {
            val maxComps = 20

            fixedChampions.joinToString { it.toString() }

            // Counts, for each trait, how many fixed champions carry it, skipping trait keys the
            // library does not resolve; two champions sharing trait A give A→2.
            val fixedTraits = HashMap<TftTraitInfo, Int>()
            fixedChampions.forEach { champion ->
                champion.traits.forEach { traitId ->
                    tftLibrary.getTraitByKey(traitId)?.let { traitInfo ->
                        fixedTraits[traitInfo] = (fixedTraits[traitInfo] ?: 0) + 1
                    }
                }
            }
            fixedItems.forEach { item ->
                TftUtil.getItemRarity(item)
            }

            val allChampions = tftLibrary.champions

            val compOrdering = Composition.makeComparator()
            // Created outside the flow, so it accumulates every batch of this request; 1000 is
            // only an initial capacity.
            val rankedResults = PriorityQueue<Composition>(1000, compOrdering)

            val flowOfCompositions = flow {
                var partialCompPile = ArrayList<Composition>()
                val stack = Stack<Composition>()
                // Every champion set generated so far, so a team reached through different
                // addition orders is expanded only once.
                val existingComps: MutableSet<Set<TftChampionInfo>> = HashSet<Set<TftChampionInfo>>()

                // Trait-breakpoint profiles of full teams already kept.
                val finalCompositions = mutableSetOf<Map<TftTraitInfo, Int>>()

                // A candidate whose non-zero baseChampionType is already present is skipped; type
                // 0 is never blocked, even though it gets added to the set.
                val initialRestrictedBaseTypes = fixedChampions.map { it.baseChampionType }.toSet()

                stack.add(Composition(fixedChampions, fixedItems, fixedTraits, initialRestrictedBaseTypes))
                existingComps.add(fixedChampions)

                // LIFO stack, so search is depth-first; each popped node is extended by every
                // allowed champion.
                while (stack.isNotEmpty()) {
                    val current = stack.pop()
                    // The loop suspends only at emit, so this check lets cancellation stop the
                    // search between nodes.
                    currentCoroutineContext().ensureActive()
                    for (championInfo in allChampions) {
                        if (championInfo.cost > maxChampionCost) {
                            continue
                        }
                        if (current.champions.contains(championInfo)) {
                            continue
                        }
                        if (championInfo.baseChampionType != 0 && current.restrictedBaseTypes.contains(
                                championInfo.baseChampionType
                            )
                        ) {
                            continue
                        }

                        val newCombo = current.champions + championInfo
                        if (existingComps.contains(newCombo)) {
                            continue
                        }

                        val newRestrictedBaseTypes =
                            current.restrictedBaseTypes + championInfo.baseChampionType

                        // Only extend with champions that share a trait with the current composition
                        var isPromisingNode = false
                        for (traitName in championInfo.traits) {
                            val traitInfo = tftLibrary.getTraitByKey(traitName)
                            if (traitInfo != null) {
                                if (current.traits.containsKey(traitInfo)) {
                                    isPromisingNode = true
                                    break
                                }
                            }
                        }
                        if (!isPromisingNode) {
                            continue
                        }

                        // Copied so sibling candidates do not share the parent's trait counts.
                        val newTraits = current.traits.toMutableMap()
                        championInfo.traits.forEach { traitName ->
                            val traitInfo = tftLibrary.getTraitByKey(traitName)
                            if (traitInfo != null) {
                                newTraits[traitInfo] = (newTraits[traitInfo] ?: 0) + 1
                            }
                        }

                        // Marked seen only after passing the trait filter, so a set rejected here
                        // can still be built from another parent where its added champion shares a
                        // trait.
                        existingComps.add(newCombo)

                        val newComposition = Composition(newCombo, fixedItems, newTraits, newRestrictedBaseTypes)

                        // With 3 fixed champions and maxTeamSize 8, full teams appear after five
                        // additions.
                        if (newComposition.champions.size == maxTeamSize) {
                            // Number of reached breakpoints per trait; identical profiles are kept only once
                            val activeTraitCountPerTrait = newTraits.mapNotNull { (trait, units) ->
                                val count = trait.effects.count {
                                    // Counts thresholds met; with effects at 2, 4 and 6 units, 5
                                    // units gives 2.
                                    units >= it.minUnits
                                }
                                if (count > 0) {
                                    trait to count
                                } else null
                            }.toMap()
                            // Of several full teams with the same profile, only the first found is
                            // kept.
                            if (finalCompositions.add(activeTraitCountPerTrait)) {
                                partialCompPile.add(newComposition)
                                // Sends every 100 kept teams and starts a new list, since the sent
                                // list goes downstream; the emit after the loop sends the rest,
                                // which may be empty.
                                if (partialCompPile.size % 100 == 0) {
                                    emit(partialCompPile)
                                    partialCompPile = ArrayList()
                                }
                            }
                        } else {
                            stack.add(newComposition)
                        }
                    }
                }

                emit(partialCompPile)
            }.map { partialComps ->
                rankedResults.size
                rankedResults.addAll(partialComps)
                // sortedWith returns a sorted copy, so each emission is the current overall top 20
                // while the queue keeps everything.
                rankedResults.sortedWith(compOrdering).take(maxComps)
            }.flowOn(Dispatchers.Default)

            resultOfComps = Result.success(flowOfCompositions)
        }

        // Validation failures are posted at once and no job is launched.
        resultOfComps.exceptionOrNull()?.let {
            generateCompsLiveData.setError(it)
        }

        resultOfComps.onSuccess { compsFlow ->
            var lastValue = emptyList<Composition>()
            // The CONFLATED buffer keeps only the newest batch while the collector waits 500 ms,
            // so the UI updates at most about twice a second and skips stale batches. onCompletion
            // gets a null cause only on normal completion; a failure takes the error branch and
            // a cancellation is not reported.
            generateCompsJob = viewModelScope.launch {
                compsFlow
                    .buffer(Channel.CONFLATED)
                    .onCompletion { e ->
                        if (e == null) {
                            generateCompsLiveData.setSuccess(lastValue)
                        } else if (e !is CancellationException) {
                            generateCompsLiveData.setError(e)
                        }
                    }.collect {
                        // Keeps the latest ranked list so the success state on completion carries
                        // the final results.
                        lastValue = it
                        generateCompsLiveData.postLoading(it)
                        delay(500)
                    }
            }
        }

    }

    /**
     * Returns the same holder for the ViewModel's lifetime.
     */
    fun getGenerateCompsLiveData(): StateHolder<Any> {
        return generateCompsLiveData
    }

    /**
     * Passed to setError, never thrown.
     */
    class NotEnoughChampionsSelectedException : Exception()

    class TooManyChampionsSelectedException : Exception()

    /**
     * Used only to detect repeated calls; generateComps leaves maxComps at its default.
     */
    data class GenerateCompRequest(
        val fixedChampions: Set<TftChampionInfo>,
        val fixedItems: List<TftItemInfo>,
        val maxTeamSize: Int,
        val maxChampionCost: Int,
        val maxComps: Int = 20
    )

}
