/*
 * Compares two BannerType values by priority as a TwoArgFunction, returning a negative, zero or
 * positive int.
 */
package com.dormetec.fenteria.champion_builds.fragments;

import app.functions.TwoArgFunction;

// Orders banners so that higher priorities come first
public final class BannerTypePriorityComparator implements TwoArgFunction {
    @Override
    public final Object combine(Object obj, Object obj2) {
        ChampionHomeFragment.BannerType type = (ChampionHomeFragment.BannerType) obj;
        // Example: a at priority 1 and b at priority 3 give combine(a, b) = 3 - 1 = 2, so b sorts
        // before a.
        return ((ChampionHomeFragment.BannerType) obj2).getPriority() - type.getPriority();
    }
}
