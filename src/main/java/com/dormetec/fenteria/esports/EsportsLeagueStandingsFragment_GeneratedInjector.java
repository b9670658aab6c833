/*
 * An empty interface that the league standings fragment casts its component to before injection.
 */
package com.dormetec.fenteria.esports;

public interface EsportsLeagueStandingsFragment_GeneratedInjector {
}
