/*
 * Empty interface that Hilt_EsportsPlayerInfographicsFragment casts its component to before
 * injecting.
 */
package com.dormetec.fenteria.esports.player_infographics;

public interface EsportsPlayerInfographicsFragment_GeneratedInjector {
}
