/*
 * Holds one champion's mastery figures; only id and level have getters, so the other fields cannot
 * be read from outside.
 */
package com.dormetec.fenteria.summoner_lookup.riotdto;

public class ChampionMastery {
    private int tokensEarned;
    private int points;
    private long lastPlayTime;
    private int pointsUntilNextLevel;
    private int pointsSinceLastLevel;
    private int level;
    private int id;

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }
}
