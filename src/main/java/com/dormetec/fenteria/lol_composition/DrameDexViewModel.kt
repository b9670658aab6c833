/*
 * Turns per-champion server role data into a ranked, tagged role index, publishes it through a
 * state holder, and also holds the two teams being composed. processServerData flattens each
 * champion's role map into ChampionRoleData entries. On a background dispatcher it then re-sorts
 * that single list by several measures in turn: damage dealt, a tank score, damage self mitigated,
 * and healing and shielding. After each sort it records each entry's rank and adds numeric tags.
 * Every step reorders the same list, so a rank must be read off before the next sort. The finished
 * RoleIndex reaches stateHolder from viewModelScope.
 */
package com.dormetec.fenteria.lol_composition

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.champions.ChampionRepository
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.build.BuildAnalyzer
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.RoleData
import app.champions.ChampionInfo2
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.scrape.build.RoleUtils
import app.composition.RoleIndex
import app.items.ItemDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui3.StateHolder

class DrameDexViewModel(
    application: Application,
    val championLibrary: ChampionRepository,
    val itemLibrary: ItemDatabase,
    val buildAnalyzer: BuildAnalyzer
) : AndroidViewModel(application) {
    val stateHolder = StateHolder<RoleIndex?>()
    var adapterLoader: WebsiteAdapterLoader? = null
    /**
     * Frees the website adapter loader, if one was set, when the view model is discarded.
     */
    override fun onCleared() {
        if (adapterLoader != null) {
            adapterLoader!!.release()
        }
    }

    /**
     * Starts with two empty maps, one per team, so observers always see two teams.
     */
    val compositionState = MutableLiveData<List<Map<Role, ChampionInfo2?>>>(listOf(emptyMap(), emptyMap()))

    /** The two teams (role to champion) under the names the builder's parts read. */
    val liveData get() = compositionState
    /**
     * liveData and rolledCompositions return this same LiveData object, so a value posted under
     * one name reaches observers of the other.
     */
    val rolledCompositions get() = compositionState

    /** The role index (or the load error), as the builder observes it. */
    val resultFlow get() = stateHolder

    /**
     * Heavy work runs in withContext(Dispatchers.Default); only the finished index is handed to
     * stateHolder back in viewModelScope.
     */
    fun processServerData(serverData: ArrayList<CggData>) {
        viewModelScope.launch {
            val data: RoleIndex = withContext(Dispatchers.Default) {
                val roles = ArrayList<ChampionRoleData>()

                for (d in serverData) {
                    var roleMap = d.serverCggData.roles
                    // A champion with no role map adds no entries.
                    if (roleMap == null) {
                        roleMap = emptyMap()
                    }

                    for (entry in roleMap.entries) {
                        val idx = entry.key
                        val role = RoleUtils.roleFromId(idx)
                        val data = entry.value
                        val tags = HashSet<Int>()
                        roles.add(ChampionRoleData(d.championId, role, data, tags))
                    }
                }

                for (r in roles) {
                    // Every entry gets the total entry count, so with 12 role entries each maxRank
                    // is 12.
                    r.maxRank = roles.size
                }

                val index = RoleIndex(roles)
                if (roles.size > 1) {
                    roles.sortWith(compareByDescending { it.cggRoleData.avgDamageDealt })
                }
                val totalRoles = roles.size

                // The top 70% by damage dealt get a tag for their main damage type
                val tankCutoff = (totalRoles * 0.7f).toInt()
                // Every entry gets damageDealtRank, with 0 for the highest damage, but only the
                // first tankCutoff entries get tags. With 10 entries the cutoff is 7, so ranks 0
                // to 6 are tagged.
                for (i in 0..<totalRoles) {
                    val cr = roles.get(i)
                    if (i < tankCutoff) {
                        val data = cr.cggRoleData
                        val tags = cr.tags

                        // Exactly one of 6, 5 or 7 is added, with the magic check first. Tag 8 is
                        // checked on its own and can come on top of any of them.
                        if (data.damageDealt.magicDmg > 70) {
                            tags.add(6)
                        } else if (data.damageDealt.physicalDmg > 70) {
                            tags.add(5)
                        } else {
                            tags.add(7)
                        }

                        if (data.damageDealt.trueDmg > 10) {
                            tags.add(8)
                        }
                    }
                    cr.damageDealtRank = i
                }


                // Stops the work here if viewModelScope was cancelled, for example after the view
                // model is cleared, so setSuccess is never reached.
                ensureActive()

                /**
                 * Calculate tank item score
                 *
                 */
                withContext(Dispatchers.Default) {
                    for (data in roles) {
                        val championId = data.championId
                        val champion = championLibrary.getChampionById(championId)

                        val builder =
                            BuildConcentrate.Builder(itemLibrary)
                        builder.setChampionId(championId)
                        // A null item list becomes an empty segment, so the build is still
                        // analyzed.
                        val itemIds = data.cggRoleData.freqItemIds
                        if (itemIds == null) {
                            builder.addTaggedSegment(emptyList())
                        } else {
                            builder.addTaggedSegment(itemIds)
                        }

                        val concentrate = builder.build()
                        val stats = buildAnalyzer.analyzeBuild(concentrate)
                        // When the analysis yields nothing, the entry keeps whatever tankScore it
                        // already held, but it is still ranked below.
                        if (stats == null) {
                            continue
                        }

                        // The score weights level-13 health by 2.67, armor by 20 and magic resist
                        // by 18. Each stat adds its per-level value times 13 and the build's stat
                        // in slot 1, 7 or 8. Example: hp 600, per level 100, build 400 gives 2300
                        // × 2.67 = 6141. Armor 30 + 4×13 + 18 = 100 gives 2000. MR 30 + 1.3×13 +
                        // 3.1 = 50 gives 900. The total is 9041.
                        val level = 13
                        var health = champion!!.health
                        health += champion.healthPerLevel * level
                        health += stats.stats[1]
                        health *= 2.67

                        var armor = champion.armor
                        armor += champion.armorPerLevel * level
                        armor += stats.stats[7]
                        armor *= 20

                        var magicResist = champion.magicResist
                        magicResist += champion.magicResistPerLevel * level
                        magicResist += stats.stats[8]
                        magicResist *= 18
                        data.tankScore = health + armor + magicResist
                    }

                    if (roles.size > 1) {
                        roles.sortWith(compareByDescending { it.tankScore })
                    }
                    // tankRank 0 is the highest tank score.
                    for (i in roles.indices) {
                        roles.get(i).tankRank = i
                    }

                    Unit
                }


                ensureActive() // Sort by damage self mitigated
                if (roles.size > 1) {
                    roles.sortWith(compareByDescending { it.cggRoleData.damageSelfMitigated })
                }
                for (i in roles.indices) {
                    // damageSelfMitigatedRank 0 is the most mitigated. The heal tagging below
                    // reads this rank.
                    roles.get(i).damageSelfMitigatedRank = i
                }


                coroutineContext.ensureActive()


                // Sort by healing & shielding
                run {
                    val rating = { data: ChampionRoleData -> data.cggRoleData.healingAndShielding }
                    roles.sortWith(compareByDescending(rating))
                }


                // The fraction rounds down. With 10 entries k is 2, so the two best healers get
                // tag 2, and fewer than 4 entries tag none.
                val k = (roles.size * 0.25f).toInt()
                for (i in 0..<k) {
                    val d = roles.get(i)
                    d.tags.add(2)
                }

                // At most 30% of the support count is tagged, skipping roles already tagged with 2
                val role = roles
                val support =
                    index.getRolesIn(Role.SUPPORT)
                // The quota counts supports in the index, while the candidates come from the
                // healing-sorted list. With 7 supports k2 is 2, so the two highest-healing
                // supports are candidates. One that already has tag 2 is skipped rather than
                // replaced, so fewer than k2 may get tag 4.
                val k2 = (support.size * 0.3f).toInt()

                var sequence = role.asSequence().filter { it.role == Role.SUPPORT }
                sequence = sequence.take(k2)

                val p = sequence

                for (d in p) {
                    if (d.tags.contains(2)) {
                        continue
                    }

                    d.tags.add(4)
                }

                val championIds = hashSetOf(34, 14, 26, 35)
                val rating2 = { data: ChampionRoleData -> data.championId in championIds }
                run {
                    // Descending on a Boolean puts the listed champion ids first. sortWith is
                    // stable, so each group keeps its healing-and-shielding order, and healRank
                    // reflects both.
                    roles.sortWith(compareByDescending(rating2))
                }

                // Every role gets its position; the top 40% are also tagged with 100 or 101
                val toHeal = 0.4f
                val k3 = (roles.size * toHeal).toInt()
                for (i in roles.indices) {
                    val d = roles.get(i)
                    d.healRank = i
                    // Entries beyond k3 get a healRank but no tag.
                    if (i >= k3) {
                        continue
                    }
                    if (d.championId == 69 || d.championId == 555) {
                        d.tags.add(101)
                        continue
                    }

                    // With 10 entries, damageSelfMitigatedRank 5 gives 0.5 and tag 101, while rank
                    // 6 gives 0.6 and tag 100.
                    val valueIsCasterRange = (d.damageSelfMitigatedRank.toDouble() / roles.size) < .6
                    if (valueIsCasterRange) {
                        d.tags.add(101)
                    } else {
                        d.tags.add(100)
                    }
                }

                // Tags from the win rate by game length, which needs exactly five slices
                for (data in roles) {
                    val cggRoleData = data.cggRoleData
                    val graphData = cggRoleData.graphData
                    if (graphData == null) {
                        continue
                    }
                    val winRatesByLength = graphData.winRateByGameLength

                    if (winRatesByLength == null || winRatesByLength.size != 5) {
                        continue
                    }

                    // Weighted blends of neighbouring slices. The first uses slices 0 and 1 at
                    // 0.67 and 0.33, and the other two average slices 1–2 and 3–4.
                    var avgWinRateBuildToDisplay = 0.0
                    avgWinRateBuildToDisplay += winRatesByLength.get(0)!!.value * .67
                    avgWinRateBuildToDisplay += winRatesByLength.get(1)!!.value * .33

                    var avgWinRateLatePeak = 0.0
                    avgWinRateLatePeak += winRatesByLength.get(1)!!.value * .5f
                    avgWinRateLatePeak += winRatesByLength.get(2)!!.value * .5f

                    var avgWinRateLate = 0.0
                    avgWinRateLate += winRatesByLength.get(3)!!.value * .5f
                    avgWinRateLate += winRatesByLength.get(4)!!.value * .5f
                    // A non-positive first slice falls back to slice 1 alone.
                    if (winRatesByLength.get(0)!!.value <= 0f) {
                        avgWinRateBuildToDisplay = winRatesByLength.get(1)!!.value
                    }

                    // An average must beat the overall win rate by more than 1. Example: win rate
                    // 49 gives a bar of 50, and slices 52 and 50 give 52×0.67 + 50×0.33 = 51.34,
                    // so tag 50 is added.
                    var bar: Double =
                        cggRoleData.winRate + 1


                    if (avgWinRateBuildToDisplay > bar) {
                        data.tags.add(50)
                    }
                    if (avgWinRateLatePeak > bar) {
                        data.tags.add(51)
                    }
                    // Tag 52 also needs the last slice above the one before it.
                    if (avgWinRateLate > bar && winRatesByLength.get(4)!!.value > winRatesByLength.get(3)!!.value) {
                        data.tags.add(52)
                    }

                    var winrateSpikesBackUp = true
                    // Non-positive slices are ignored. Any other slice more than 0.5 below the win
                    // rate clears the flag, so with no positive slices tag 53 is still added.
                    for (slice in winRatesByLength) {
                        if (slice.value <= .0f) continue

                        if (slice.value < cggRoleData.winRate - .5f) {
                            winrateSpikesBackUp = false
                            break
                        }
                    }
                    if (winrateSpikesBackUp) {
                        data.tags.add(53)
                    }
                }

                index
            }
            // This runs back in viewModelScope, which dispatches on the main thread, once every
            // sort and tag above is done.
            stateHolder.setSuccess(data)
        }
    }
}

// ChampionBuildConverter fills RoleData by position: the server's average damage dealt, damage
// self mitigated and heal stand in these slots.
private val RoleData.avgDamageDealt get() = avgTimeDead
private val RoleData.damageSelfMitigated get() = avgHealing
private val RoleData.healingAndShielding get() = avgDuration

// The champion's base stats (its static data).
private val ChampionInfo2.health get() = stats!!.hp
private val ChampionInfo2.healthPerLevel get() = stats!!.hpPerLevel
private val ChampionInfo2.armor get() = stats!!.armor
private val ChampionInfo2.armorPerLevel get() = stats!!.armorPerLevel
private val ChampionInfo2.magicResist get() = stats!!.mr
private val ChampionInfo2.magicResistPerLevel get() = stats!!.mrPerLevel

// The view model builds each role's tags as a HashSet.
private fun Set<Int>.add(tag: Int) = (this as MutableSet<Int>).add(tag)
