/*
 * Empty marker interface that the overview fragment's component object is cast to before
 * injection.
 */
package com.dormetec.fenteria.summonerlookup.challenges.overview;

public interface PlayerChallengeOverviewFragment_GeneratedInjector {
}
