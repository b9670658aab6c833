/*
 * Empty marker interface; Hilt_ChallengeTitlesFragment casts its generated component to it.
 */
package com.dormetec.fenteria.summonerlookup.challenges;

public interface ChallengeTitlesFragment_GeneratedInjector {}
