/*
 * A shared ChampionTabsRefresher instance with no added behaviour, exposed as DEFAULT.
 */
package app.work;

public final class DefaultClock extends ChampionTabsRefresher {
    public static final DefaultClock DEFAULT = new DefaultClock();
}
