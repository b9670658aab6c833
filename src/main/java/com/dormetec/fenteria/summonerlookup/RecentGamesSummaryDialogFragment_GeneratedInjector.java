/*
 * Empty marker type that Hilt_RecentGamesSummaryDialogFragment casts its component object to
 * before injecting.
 */
package com.dormetec.fenteria.summonerlookup;

public interface RecentGamesSummaryDialogFragment_GeneratedInjector {
}
