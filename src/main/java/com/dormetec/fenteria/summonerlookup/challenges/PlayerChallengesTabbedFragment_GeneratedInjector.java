/*
 * Empty marker interface; Hilt_PlayerChallengesTabbedFragment casts its generated component to it.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

public interface PlayerChallengesTabbedFragment_GeneratedInjector {}
