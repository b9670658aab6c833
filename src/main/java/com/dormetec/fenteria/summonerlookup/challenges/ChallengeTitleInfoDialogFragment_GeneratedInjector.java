/*
 * Empty marker interface; Hilt_ChallengeTitleInfoDialogFragment casts its generated component to
 * it.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

public interface ChallengeTitleInfoDialogFragment_GeneratedInjector {}
