/*
 * Empty interface; the dialog's Hilt base class casts its component to it.
 */
package com.dormetec.fenteria.esports.player_infographics;

public interface EsportsPlayerInfographicConfigurationDialogFragment_GeneratedInjector {
}
