/*
 * Empty marker type that Hilt_SummonerProfileFragment casts its component object to before
 * injecting.
 */
package com.dormetec.fenteria.summonerlookup;

public interface SummonerProfileFragment_GeneratedInjector {
}
