package com.dormetec.fenteria.summonerlookup.favorites

/**
 * This interface declares no members, so any class satisfies it.
 */
interface SummonerFavoritesDao
