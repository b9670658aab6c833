/*
 * Immutable pair joining one ChampionInfo2 with one BuildCalculator; equality is by identity.
 */
package app.encyclopedia.ui;

import app.build.BuildCalculator;
import app.champions.ChampionInfo2;

public final class ItemPairHolder {
    public final ChampionInfo2 first;
    public final BuildCalculator second;

    public ItemPairHolder(ChampionInfo2 first, BuildCalculator second) {
        this.first = first;
        this.second = second;
    }
}
