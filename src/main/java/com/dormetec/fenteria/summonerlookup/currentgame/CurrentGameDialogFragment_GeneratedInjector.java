/*
 * Empty interface that Hilt_CurrentGameDialogFragment casts its generated component to before
 * injecting fields.
 */
package com.dormetec.fenteria.summonerlookup.currentgame;

public interface CurrentGameDialogFragment_GeneratedInjector {
}
