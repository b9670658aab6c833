/*
 * Empty interface that injectIfNeeded casts the team builder's component to before reaching
 * FragmentCImpl.
 */
package com.dormetec.fenteria.tft;

public interface TftTeamBuilderFragment_GeneratedInjector {
}
