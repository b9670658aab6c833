package com.dormetec.fenteria.library.skill

import android.content.Context
import android.graphics.drawable.Drawable
import app.build.AdditionalInfo
import app.build.BuildCalculator
import app.build.ChampionRef

/**
 * A champion skill as the champion page shows it: a [SingleSkill], or a [SkillWrapper] around one
 * that carries rank data.
 */
sealed interface SkillSource {
    val key: String
    val name: String
    val rangeAsString: String
    val costAsString: String
    val cooldownAsString: String
    val ranks: Int
    val defaultKey: String
    val index: Int
    val isPassive: Boolean

    /** The description, with values for [build] when one is given. */
    fun buildDescription(context: Context, build: BuildCalculator?): SkillRegistry

    /** The calculation for [build]: each value as written and as computed. */
    fun buildDescriptionForBuild(context: Context, build: BuildCalculator): SkillRegistry

    fun loadIcon(context: Context): Drawable?

    fun findVariables(): Set<ChampionRef>
}

/** A skill with rank data; the page picks [rankInUse] from [maxRank] or [defaultRank]. */
class SkillWrapper(val skill: SingleSkill, val maxRank: Int, val defaultRank: Int) : SkillSource by skill {
    var rankInUse: Int = defaultRank
}

/**
 * A built description: the text, and the variable behind each tooltip span (by the span's id).
 */
class SkillRegistry(val text: CharSequence, val variables: Map<Int, AdditionalInfo>)
