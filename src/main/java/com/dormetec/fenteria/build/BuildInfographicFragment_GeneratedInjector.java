/*
 * Marker type with no members; Hilt_BuildInfographicFragment casts its component to it.
 */
package com.dormetec.fenteria.build;

public interface BuildInfographicFragment_GeneratedInjector {
}
