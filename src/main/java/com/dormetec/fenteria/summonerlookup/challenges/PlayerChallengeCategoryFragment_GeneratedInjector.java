/*
 * Empty marker interface; Hilt_PlayerChallengeCategoryFragment casts its generated component to
 * it.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

public interface PlayerChallengeCategoryFragment_GeneratedInjector {}
