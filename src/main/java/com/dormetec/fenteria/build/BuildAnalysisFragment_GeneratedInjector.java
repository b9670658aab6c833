/*
 * Marker type with no members; Hilt_BuildAnalysisFragment casts its component to it.
 */
package com.dormetec.fenteria.build;

public interface BuildAnalysisFragment_GeneratedInjector {
}
