/*
 * For each top-level category, collects every challenge found beneath it in the parent-to-children
 * map. The categories are the children listed under ID 0. Each category gets its own breadth-first
 * walk, so a challenge below two categories appears in both lists.
 */
package com.dormetec.fenteria.library.challenges

import model.Challenge
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.LinkedList

internal class CategoryIdToAllChallengesInitializer(private val library: ChallengeLibrary) :
    kotlin.jvm.functions.Function0<Map<Long, List<Challenge>>> {
  override fun invoke(): Map<Long, List<Challenge>> {
    val idToChildren: Map<Long, List<Long>> = library.challengeIdToChildren
    val categories: List<Long>? = idToChildren.get(0L)
    val result: LinkedHashMap<Long, List<Challenge>> = LinkedHashMap()
    if (categories != null) {
      for (element in categories) {
        val category: Long = element.toLong()
        val children: java.util.ArrayList<Challenge> = java.util.ArrayList()
        val childrenQueue: LinkedList<Long> = LinkedList()
        // The done set stops revisits, so a cycle or a child listed twice is handled only once and
        // the loop ends.
        val done: LinkedHashSet<Long> = LinkedHashSet()
        // Breadth-first walk over every descendant of the category.
        childrenQueue.add(category)
        while (childrenQueue.isNotEmpty()) {
          val id: Long = requireNotNull(childrenQueue.pollFirst()).toLong()
          if (!done.contains(id)) {
            done.add(id)
            val grandChildren: List<Long>? = idToChildren.get(id)
            // The category ID is looked up as well. If it resolves to a challenge, that challenge
            // comes first in its own list.
            val challenge: Challenge? = library.findChallenge(id)
            if (challenge != null) {
              children.add(challenge)
            }
            if (grandChildren != null) {
              childrenQueue.addAll(grandChildren)
            }
          }
        }
        result.put(category, children)
      }
    }
    return result
  }
}
