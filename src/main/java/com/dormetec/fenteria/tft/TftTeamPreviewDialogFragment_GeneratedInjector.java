/*
 * Empty interface that injectIfNeeded casts the preview dialog's component to before reaching
 * FragmentCImpl.
 */
package com.dormetec.fenteria.tft;

public interface TftTeamPreviewDialogFragment_GeneratedInjector {
}
