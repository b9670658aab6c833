/*
 * Builds a map from parent ID to child IDs out of the "parent" entry in each challenge's
 * rankPoints, keeping catalog order. A challenge with no rankPoints, or with no such entry, is not
 * added as a child.
 */
package com.dormetec.fenteria.library.challenges

import app.challenges.ChallengeCatalog
import java.util.LinkedHashMap
import java.util.LinkedHashSet

internal class ChallengeIdToChildrenInitializer(private val library: ChallengeCatalog) :
    kotlin.jvm.functions.Function0<java.util.LinkedHashMap<Long, java.util.ArrayList<Long>>> {
  override fun invoke(): LinkedHashMap<Long, ArrayList<Long>> {
    val parentToChildren: LinkedHashMap<Long, java.util.ArrayList<Long>> = LinkedHashMap()
    val allChallenges: LinkedHashSet<Long> = LinkedHashSet()
    for (challenge in library.getAllChallenges()) {
      allChallenges.add(challenge.id)
      val attributes: Map<String, String>? = challenge.rankPoints
      val raw: String? = attributes?.get("parent")
      // A parent value that is not numeric makes toLong throw NumberFormatException, which aborts
      // the whole build.
      val parent: Long? = raw?.toLong()
      if (parent != null) {
        var children: java.util.ArrayList<Long>? = parentToChildren.get(parent)
        if (children == null) {
          children = java.util.ArrayList()
          parentToChildren.put(parent, children)
        }
        children.add(challenge.id)
      }
    }
    return parentToChildren
  }
}
