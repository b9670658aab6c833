package app.tags

/** A champion's class tags as the numbers ChampionInfo2.primaryTag/secondaryTag hold; 0 is none. */
object ChampionTags {
    val names = listOf("Fighter", "Tank", "Mage", "Assassin", "Support", "Marksman")

    fun fromName(name: String?): Int = names.indexOf(name) + 1
}
