/*
 * An empty interface; the match history base casts its component to it, then to FragmentCImpl.
 */
package com.dormetec.fenteria.esports;

public interface EsportsPlayerMatchHistoryFragment_GeneratedInjector {
}
