package aram

/** A tap on the ARAM builds list: the card's open button (a ChampionBuildItem) or a tag chip (its query). */
typealias AramBuildListener<T> = (T) -> Unit
