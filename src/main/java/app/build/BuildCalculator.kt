/*
 * Turns an ordered list of item groups into a component-linked build and sums its stats. addGroup
 * and rebuild call linkNode, which lets each item claim earlier unclaimed nodes matching its
 * recipe components. It records remaining gold as total cost minus the claimed parts and gives
 * linked nodes a shared group label. recalculateStats then walks the first groupCount groups
 * backward, skipping parts whose consumer is active, and stops at six non-trinket items. It writes
 * item sums plus champion base and per-level values into fixed slots of stats. groups, groupCount
 * and nextRank are shared by all these methods, so linking must finish before stats are
 * recomputed.
 */
package app.build

import app.champions.ChampionInfo2
import com.dormetec.data.shared.staticdata.ChampionStats
import app.items.ItemDatabase
import app.items.ItemInfo
import app.items.MythicPassiveStat
import app.support.IterationErrors
import app.variables.StatIndex
import java.util.LinkedList
import java.util.Stack

class BuildCalculator(val itemLibrary: ItemDatabase) {

    /**
     * Each inner list is one group of nodes in insertion order; linkNode searches these lists
     * backward from a node's own position to find its components.
     */
    val groups = ArrayList<ArrayList<BuildNode>>()
    val pending = ArrayList<BuildNode>()

    /**
     * Number of leading groups that recalculateStats treats as active; addGroup raises it only
     * when the new group's index equals it, and rebuild clamps it to groups.size.
     */
    var groupCount = 0

    /**
     * Indexed by StatIndex.map results and by the fixed derived slots written at the end of
     * recalculateStats; every entry is zeroed on each recalculation.
     */
    val stats = DoubleArray(255)

    var extraIds: IntArray? = null
    var itemIds: IntArray? = null
    var level = 0

    var champion: ChampionInfo2? = null

    var label: String? = null
        set(value) {
            field = value
        }

    /**
     * Sum of remaining gold over the nodes recalculateStats visits; it is reset to zero there
     * first.
     */
    var goldSum = 0
        get() {
            return field
        }

    /**
     * Next fresh group label for linkNode; it advances only when a link used a new label instead
     * of reusing a claimed node's label.
     */
    var nextRank = 0
    var dirty = false
    /**
     * Per-id counts that countItem returns in place of counting itemIds.
     */
    val overrides = LinkedHashMap<Int, Int>()
    /**
     * Applied last in recalculateStats, so each entry replaces whatever was computed in that slot.
     */
    val statOverrides = LinkedHashMap<Int, Double>()

    /**
     * An empty list adds nothing, but a list holding only nulls still adds an empty group.
     */
    fun addGroup(sinks: List<ItemInfo?>) {
        if (sinks.isEmpty()) return
        val nodes = ArrayList<BuildNode>()
        groups.add(nodes)
        val bucket = groups.lastIndex
        var lastNode: BuildNode? = null
        for (item in sinks) {
            if (item == null) continue
            lastNode = BuildNode(item)
            linkNode(lastNode, bucket, nodes.size)
            // groupCount follows only while every earlier group is already active; otherwise the
            // new group stays inactive until refresh.
            if (bucket == groupCount) groupCount++
            nodes.add(lastNode)
        }

        // Only the last node is recomputed here; linkNode already recomputes each node that gains
        // a link.
        computeRemaining(lastNode)
        recalculateStats()
        if (dirty) {
            dirty = false
        }
        throwIfPending()
    }

    /**
     * Clears every link and group label, then relinks all nodes in order, so each component is
     * claimed by the first node, in group order, that needs it.
     */
    fun rebuild() {
        if (groupCount > groups.size) {
            groupCount = groups.size
        }

        // This pass runs while the old links are still attached; nodes that relink are recomputed
        // again inside linkNode.
        for (bucket in groups) {
            for (node in bucket) {
                computeRemaining(node)
            }
        }

        for (bucket in groups) {
            for (node in bucket) {
                node.group = -1
                node.source = null
                node.links.clear()
            }
        }

        // Resetting nextRank lets group labels be handed out again from zero.
        nextRank = 0

        for (bucketIndex in 0..groups.lastIndex) {
            val bucket = groups[bucketIndex]

            for (nodeIndex in 0..bucket.lastIndex) {
                linkNode(bucket[nodeIndex], bucketIndex, nodeIndex)
            }
        }
    }

    /**
     * Activates all groups, recalculating only when groupCount differs from groups.size.
     */
    fun refresh() {
        val groups = this.groups
        if (groupCount != groups.size) {
            groupCount = groups.size
            recalculateStats()
            throwIfPending()
        }
    }

    fun getRecommendedItems(): LinkedList<BuildNode> {
        val nodes = LinkedList<BuildNode>()

        for (bucket in groups) {
            for (node in bucket) {
                if (node.item.tags.contains("Trinket")) continue
                if (node.item.tags.contains("Consumable")) continue
                if (node.item.id == 2010) continue

                // Breadth-first work list of the node's recipe tree, starting from the node's own
                // id.
                val child = ArrayList<Int>()
                child.add(node.item.id)
                var i = 0
                while (i < child.size) {
                    val childId = child[i++]
                    val childRecipe = itemLibrary.getItem(childId)
                    if (childRecipe == null || childRecipe.recipeB.isEmpty()) continue

                    for (parentId in childRecipe.recipeB) {
                        var duplicate = false

                        // A component already in the list is removed and not expanded further, so
                        // its own parts stay untouched.
                        for (node1 in nodes) {

                            if (node1.item.id != parentId) continue

                            nodes.remove(node1)

                            duplicate = true


                            break


                        }
                        if (duplicate) continue

                        child.add(parentId)
                    }
                }

                // A later boots item replaces any earlier one.
                val removeBoots = node.item.tags.contains("Boots")
                if (removeBoots) {
                    val iterator = nodes.iterator()
                    while (iterator.hasNext()) {
                        val candidate = iterator.next()
                        if (candidate.item.tags.contains("Boots")) iterator.remove()
                    }
                }
                nodes.add(node)

                // Keeps at most six entries by dropping the oldest; a seventh qualifying node
                // pushes out the first.
                if (nodes.size > 6) nodes.removeAt(0)
            }
        }
        // The last trinket found scanning from the end is appended, so the result can hold seven
        // entries.
        for (index in groups.lastIndex downTo 0) {
            val bucket = groups[index]
            for (candidateIndex in bucket.lastIndex downTo 0) {
                val node = bucket[candidateIndex]
                if (node.item.tags.contains("Trinket")) {
                    nodes.add(node)

                    return nodes
                }
            }
        }

        return nodes
    }

    /**
     * -1 always counts as one and an override wins; otherwise it counts id among the first level
     * entries of itemIds. For example, level 3 with ids [5,5,7,5] gives 2 for id 5.
     */
    fun countItem(id: Int): Int {
        if (id == -1) return 1
        val count = overrides[id]
        if (count != null) return count

        val ids = this.itemIds ?: IntArray(0)
        val counts = LinkedHashMap<Int, Int>()
        for (itemId in ids.take(level)) {
            counts[itemId] = (counts[itemId] ?: 0) + 1
        }
        return counts[id] ?: 0
    }

    /**
     * Slot 0 always reads as 0.0, whatever recalculateStats wrote there.
     */
    fun getStat(index: Int): Double {
        if (index == 0) return 0.0
        return stats[index]
    }

    /**
     * For each recipe component, this searches for an unclaimed node with that id in the node's
     * own group before entry, then through whole earlier groups from the end. A found node is
     * claimed; otherwise the component's own recipe is searched instead.
     */
    fun linkNode(node: BuildNode, bucket: Int, entry: Int) {
        var group = nextRank
        // A stack makes the search depth-first, and the last listed component is popped first.
        val queue = Stack<Int>()
        for (child in node.item.recipeB) queue.add(child)
        var linked = false
        val children = node.links

        while (!queue.empty()) {
            val componentId = queue.pop()
            var target: BuildNode? = null
            var currentBucket = bucket
            var entryIndex = entry
            while (currentBucket >= 0) {
                val sourceBucket = groups[currentBucket]
                // Only the node's own group starts just before entry; after the post-decrement,
                // every earlier group starts at its last index. With entry 0 the own group is
                // skipped.
                val fromIndex = if (entryIndex-- == entry) entryIndex else sourceBucket.lastIndex
                for (index in fromIndex downTo 0) {
                    val candidate = sourceBucket[index]
                    if (candidate.item.id == componentId && candidate.source == null) {
                        target = candidate
                        break
                    }
                }
                if (target != null && target.source == null) break
                currentBucket--
            }

            if (target != null && target.source == null) {
                // Each labelled component overwrites group, so the last one claimed decides the
                // label shared by the node and all its links.
                if (target.group != -1) group = target.group
                target.source = node
                children.add(target)
                computeRemaining(node)
                linked = true
            } else {
                // An unmatched component is replaced by its own parts, so those parts can be
                // claimed directly.
                val nextRecipe = itemLibrary.getItem(componentId)?.recipeB ?: emptyList<Int>()
                for (childId in nextRecipe) queue.add(childId)
            }
        }

        if (linked) {
            propagate(node)
            for (childNode in children) childNode.group = group
            node.group = group
            // nextRank advances only when a fresh label was used.
            if (group == nextRank) nextRank++
        }
    }

    fun throwIfPending() {
        val iterator = pending.iterator()
        if (iterator.hasNext()) {
            throw IterationErrors.elementError(iterator)
        }
    }

    fun setOverride(id: Int, count: Int) {
        val current = this.overrides[id]
        if (current == null || current != count) {
            this.overrides[id] = count
        }
    }

    /**
     * Rebuilds stats from scratch. It sums item stats of active groups, adds mythic bonuses, fills
     * the derived slots, then applies statOverrides.
     */
    fun recalculateStats() {
        val total = groupCount
        val currentLevel = level
        val groups = this.groups
        groups.size
        val statValues = stats
        for (index in statValues.indices) statValues[index] = 0.0
        goldSum = 0
        var epicCount = 0
        var itemCount = 0
        var finalBonuses: List<MythicPassiveStat>? = null
        // Active groups are walked from the last, each group newest-first, so the most recent
        // items are counted first.
        var active = total - 1
        items@ while (active >= 0) {
            for (node in groups[active].reversed()) {
                // Gold counts every visited node, including skipped components, until the six-item
                // cap ends the walk.
                goldSum += node.remaining
                val source = node.source
                if (source != null) {
                    var sourceBucket = -1
                    // Linear scan to find the group index of the item that consumed this node; a
                    // consumer in an inactive group lets the component's stats count.
                    search@ for (searchBucket in 0..groups.lastIndex) {
                        val candidateNodes = groups[searchBucket]
                        for (searchIndex in 0..candidateNodes.lastIndex) {
                            if (candidateNodes[searchIndex] == source) {
                                sourceBucket = searchBucket
                                break@search
                            }
                        }
                    }
                    // Skip components consumed by an item in an active group (or by an unknown one).
                    if (sourceBucket < groupCount) continue
                }

                val item = node.item
                val itemStats = item.stats
                itemStats.entries.joinToString()
                for ((key, value) in itemStats.entries) {
                    val mapped = StatIndex.map(key)
                    statValues[mapped] += value
                }
                for ((rawKey, _) in itemStats.entries) {
                    itemStats[rawKey].toString()
                }
                if (item.isEpic()) epicCount++
                if (item.isMythic() && finalBonuses == null) {
                    finalBonuses = item.extraItems
                }
                if (!item.tags.contains("Trinket")) itemCount++
                if (itemCount == 6) break@items
            }
            if (active == 0) {
                break
            }
            active--
        }

        if (finalBonuses != null) {
            for (bonus in finalBonuses) {
                val mapped = StatIndex.map(bonus.statKey)
                // Each bonus is scaled by the number of epic items visited; for example, a value
                // of 5 with three epics adds 15.
                statValues[mapped] += bonus.value * epicCount
            }
        }
        // Derived values are written to fixed slots of the stats array.
        val rawCdr = statValues[15]
        val reduction = statValues[21]
        statValues[37] = rawCdr - reduction
        val effectiveCdr = statValues[37]
        val usableCdr = if (effectiveCdr > 0.4) 0.4 else effectiveCdr
        statValues[15] = usableCdr
        // Without a champion every base value is zero, so the derived slots reduce to item totals.
        val base = BaseStats(champion?.stats)
        // Growth applies level minus one times, so level 1 adds none.
        val levelBonus = (currentLevel - 1).toDouble()
        statValues[41] =
            statValues[7] + base.attackDamage + base.attackDamagePerLevel * levelBonus
        statValues[42] =
            statValues[5] + base.hpRegen + base.hpRegenPerLevel * levelBonus
        statValues[43] =
            statValues[1] + base.hp + base.hpPerLevel * levelBonus
        // Reads the capped slot 15, so it must follow the cap.
        statValues[44] = 1.0 - statValues[15]
        // Equals (flat + base speed) × (1 + slot 14).
        statValues[46] =
            (statValues[9] + base.moveSpeed) * statValues[14] + statValues[9] + base.moveSpeed
        // Slot 10 is scaled in place by 1 + slot 23, so afterward it no longer holds the raw item
        // sum.
        statValues[10] = (statValues[23] + 1.0) * statValues[10]
        statValues[47] =
            statValues[8] + base.mpRegen + base.mpRegenPerLevel * levelBonus
        // For example, base 0.625 and per-level 0.02 at level 11, with slot 6 at 0.5, gives 0.625
        // × 1.7 = 1.0625, under the 2.5 cap.
        val tooltipMultiplier = base.attackSpeed * (1.0 + base.attackSpeedPerLevel * levelBonus + statValues[6])
        statValues[78] = if (tooltipMultiplier > 2.5) {
            2.5
        } else {
            tooltipMultiplier
        }
        statValues[49] = currentLevel.toDouble()
        statValues[50] =
            statValues[11] + base.attackRange
        statValues[51] = statValues[3] + base.armor + base.armorPerLevel * levelBonus
        statValues[52] =
            base.attackSpeed * statValues[6]
        statValues[79] = statValues[73]

        // Overrides are applied after this check, so a throw leaves the computed values without
        // them.
        throwIfPending()
        for ((key, value) in statOverrides) {
            statValues[key] = value
        }
    }

    companion object {
        /**
         * Visits each node reachable through links, depth-first.
         */
        fun propagate(node: BuildNode) {
            for (link in node.links) {
                propagate(link)
            }
        }

        /**
         * Remaining is total gold minus each direct link's total gold; for example, 3000 with
         * links of 1100 and 800 gives 1100. A null node is ignored.
         */
        fun computeRemaining(node: BuildNode?) {
            if (node == null) return
            var remaining = node.item.totalGold
            for (child in node.links) {
                remaining -= child.item.totalGold
            }
            node.remaining = remaining
        }
    }
}

/** The base stats the calculator reads from a champion; all zero without one. */
class BaseStats(s: ChampionStats?) {
    val hp = s?.hp ?: 0.0
    val hpPerLevel = s?.hpPerLevel ?: 0.0
    /**
     * Resource values come from primaryAbilityResource; a missing resource also yields zero.
     */
    val mp = s?.primaryAbilityResource?.arBase ?: 0.0
    val mpPerLevel = s?.primaryAbilityResource?.arPerLevel ?: 0.0
    val moveSpeed = s?.ms ?: 0.0
    val armor = s?.armor ?: 0.0
    val armorPerLevel = s?.armorPerLevel ?: 0.0
    val spellBlock = s?.mr ?: 0.0
    val spellBlockPerLevel = s?.mrPerLevel ?: 0.0
    val attackRange = s?.attackRange ?: 0.0
    val hpRegen = s?.hpRegen ?: 0.0
    val hpRegenPerLevel = s?.hpRegenPerLevel ?: 0.0
    val attackSpeed = s?.attackSpeed ?: 0.0
    val attackSpeedPerLevel = s?.attackSpeedPerLevel ?: 0.0
    val attackDamage = s?.ad ?: 0.0
    val attackDamagePerLevel = s?.adPerLevel ?: 0.0
    val mpRegen = s?.primaryAbilityResource?.arRegen ?: 0.0
    val mpRegenPerLevel = s?.primaryAbilityResource?.arRegenPerLevel ?: 0.0
}
