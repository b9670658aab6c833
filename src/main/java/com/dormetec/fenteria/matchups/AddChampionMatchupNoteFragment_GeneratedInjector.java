/*
 * Empty marker type that the fragment's generated component is cast to during injection.
 */
package com.dormetec.fenteria.matchups;

public interface AddChampionMatchupNoteFragment_GeneratedInjector {
}
