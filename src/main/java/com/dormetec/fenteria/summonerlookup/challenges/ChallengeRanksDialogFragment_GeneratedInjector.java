/*
 * Empty marker interface; Hilt_ChallengeRanksDialogFragment casts its generated component to it.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

public interface ChallengeRanksDialogFragment_GeneratedInjector {}
