/*
 * Builds a ChampionNavGraphAction for the given id, passing 0 as its second argument.
 */
package app.build.ui;

import app.champion.ui.ChampionNavGraphAction;

public abstract class ComponentFactory {
    public static ChampionNavGraphAction create(int componentId) {
        return new ChampionNavGraphAction(componentId, 0);
    }
}
