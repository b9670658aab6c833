/*
 * Lists queue kinds for Moshi to read from JSON. Moshi matches enum names exactly and
 * case-sensitively. Constants whose JSON spelling has a lowercase x carry a @Json name holding
 * that spelling. Constants without the annotation, such as HEXAKILL or RANKED_FLEX_SR, match only
 * their own name.
 */
package com.dormetec.fenteria.summonerlookup.enums

import com.squareup.moshi.Json

enum class QueueType {
    CUSTOM,
    /**
     * For example, the JSON string NORMAL_5x5_BLIND maps to NORMAL_5X5_BLIND here, while
     * NORMAL_5X5_BLIND in JSON would not match through this annotation.
     */
    @Json(name = "NORMAL_5x5_BLIND")
    NORMAL_5X5_BLIND,
    @Json(name = "RANKED_SOLO_5x5")
    RANKED_SOLO_5X5,
    @Json(name = "RANKED_PREMADE_5x5")
    RANKED_PREMADE_5X5,
    @Json(name = "BOT_5x5")
    BOT_5X5,
    @Json(name = "NORMAL_3x3")
    NORMAL_3X3,
    @Json(name = "RANKED_PREMADE_3x3")
    RANKED_PREMADE_3X3,
    @Json(name = "NORMAL_5x5_DRAFT")
    NORMAL_5X5_DRAFT,
    @Json(name = "ODIN_5x5_BLIND")
    ODIN_5X5_BLIND,
    @Json(name = "ODIN_5x5_DRAFT")
    ODIN_5X5_DRAFT,
    @Json(name = "BOT_ODIN_5x5")
    BOT_ODIN_5X5,
    @Json(name = "BOT_5x5_INTRO")
    BOT_5X5_INTRO,
    @Json(name = "BOT_5x5_BEGINNER")
    BOT_5X5_BEGINNER,
    @Json(name = "BOT_5x5_INTERMEDIATE")
    BOT_5X5_INTERMEDIATE,
    @Json(name = "RANKED_TEAM_3x3")
    RANKED_TEAM_3X3,
    @Json(name = "RANKED_TEAM_5x5")
    RANKED_TEAM_5X5,
    @Json(name = "BOT_TT_3x3")
    BOT_TT_3X3,
    @Json(name = "GROUP_FINDER_5x5")
    GROUP_FINDER_5X5,
    @Json(name = "ARAM_5x5")
    ARAM_5X5,
    @Json(name = "ONEFORALL_5x5")
    ONEFORALL_5X5,
    @Json(name = "FIRSTBLOOD_1x1")
    FIRSTBLOOD_1X1,
    @Json(name = "FIRSTBLOOD_2x2")
    FIRSTBLOOD_2X2,
    @Json(name = "SR_6x6")
    SR_6X6,
    @Json(name = "URF_5x5")
    URF_5X5,
    @Json(name = "ONEFORALL_MIRRORMODE_5x5")
    ONEFORALL_MIRRORMODE_5X5,
    @Json(name = "BOT_URF_5x5")
    BOT_URF_5X5,
    @Json(name = "NIGHTMARE_BOT_5x5_RANK1")
    NIGHTMARE_BOT_5X5_RANK1,
    @Json(name = "NIGHTMARE_BOT_5x5_RANK2")
    NIGHTMARE_BOT_5X5_RANK2,
    @Json(name = "NIGHTMARE_BOT_5x5_RANK5")
    NIGHTMARE_BOT_5X5_RANK5,
    @Json(name = "ASCENSION_5x5")
    ASCENSION_5X5,
    /**
     * Has no x in its name, so no annotation is needed.
     */
    HEXAKILL,
    @Json(name = "BILGEWATER_ARAM_5x5")
    BILGEWATER_ARAM_5X5,
    @Json(name = "KING_PORO_5x5")
    KING_PORO_5X5,
    COUNTER_PICK,
    @Json(name = "BILGEWATER_5x5")
    BILGEWATER_5X5,
    @Json(name = "TEAM_BUILDER_DRAFT_UNRANKED_5x5")
    TEAM_BUILDER_DRAFT_UNRANKED_5X5,
    @Json(name = "TEAM_BUILDER_DRAFT_RANKED_5x5")
    TEAM_BUILDER_DRAFT_RANKED_5X5,
    /**
     * Uses the same CHERRY JSON name as GameMode.ARENA, but in this queue enum.
     */
    @Json(name = "CHERRY")
    ARENA,
    SIEGE,
    RANKED_FLEX_SR,
    TEAM_BUILDER_RANKED_SOLO,
    RANKED_FLEX_TT,
    ARURF_5X5,
    RANKED_TFT,
    RANKED_TFT_PAIRS,
    RANKED_TFT_DOUBLE_UP,
    UNKNOWN
}
