/*
 * Empty interface that Hilt_PlayerBuildsFragment casts its generated component to before injecting
 * fields.
 */
package com.dormetec.fenteria.summonerlookup.match;

public interface PlayerBuildsFragment_GeneratedInjector {
}
