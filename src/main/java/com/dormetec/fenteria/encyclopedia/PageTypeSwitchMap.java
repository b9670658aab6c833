/*
 * Builds a table at class load that maps PageType ordinals to switch case numbers 1 to 5, in the
 * order Champion, Item, Perks, SummonerSpell, Tft. Slots for other ordinals stay 0, which matches
 * no case. Each assignment catches NoSuchFieldError, so a missing constant leaves its slot at 0
 * instead of failing class initialization.
 */
package com.dormetec.fenteria.encyclopedia;

public abstract class PageTypeSwitchMap {

    // Maps PageType ordinals to the case labels used by switch statements.
    public static final int[] $SwitchMap$com$dormetec$fenteria$encyclopedia$EncyclopediaFragment$PageType;

    static {
        int[] map = new int[EncyclopediaFragment.PageType.values().length];
        try {
            map[EncyclopediaFragment.PageType.Champion.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[EncyclopediaFragment.PageType.Item.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[EncyclopediaFragment.PageType.Perks.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[EncyclopediaFragment.PageType.SummonerSpell.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[EncyclopediaFragment.PageType.Tft.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dormetec$fenteria$encyclopedia$EncyclopediaFragment$PageType = map;
    }
}
