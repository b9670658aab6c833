/*
 * Marker type with no members; Hilt_ChampionBuildDialogFragment casts its component to it.
 */
package com.dormetec.fenteria.build;

public interface ChampionBuildDialogFragment_GeneratedInjector {
}
