/*
 * Empty marker interface; Hilt_ChallengeInfoDialogFragment casts its generated component to it.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

public interface ChallengeInfoDialogFragment_GeneratedInjector {}
