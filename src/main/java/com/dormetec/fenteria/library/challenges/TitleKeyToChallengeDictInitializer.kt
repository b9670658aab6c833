/*
 * Maps each level's title key to its challenge, skipping levels whose value calculateLevel turns
 * into null. Challenges whose levels are null add nothing. When a key repeats, the challenge
 * iterated last wins.
 */
package com.dormetec.fenteria.library.challenges

import model.Challenge
import java.util.LinkedHashMap

internal class TitleKeyToChallengeDictInitializer(private val library: ChallengeLibrary) :
    kotlin.jvm.functions.Function0<Map<String, Challenge>> {
  override fun invoke(): Map<String, Challenge> {
    val result: LinkedHashMap<String, Challenge> = LinkedHashMap()
    for (challenge in library.allChallenges()) {
      val levels = challenge.levels()
      if (levels != null) {
        for (level in levels) {
          val titleKey: String = level.titleKey
          val levelValue: Int = level.value
          if (ChallengeLevel.calculateLevel(levelValue) == null) continue
          result.put(titleKey, challenge)
        }
      }
    }
    return result
  }
}
