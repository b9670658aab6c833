/*
 * Holds a lookup with the same contents as GameModeFilterMapping, mapping each GameModeFilter
 * constant's ordinal to 1 through 6.
 */
package app.encyclopedia;

import com.dormetec.fenteria.encyclopedia.EncyclopediaViewPagerController;

public abstract class GameModeFilterMappingAlt {
  public static final int[] $SwitchMap$com$dormetec$fenteria$encyclopedia$EncyclopediaViewPagerController$GameModeFilter;

  static {
    // Slots for constants not assigned below stay 0.
    int[] is = new int[EncyclopediaViewPagerController.GameModeFilter.values().length];
    // Each assignment catches NoSuchFieldError, so an absent constant leaves its slot at 0 instead
    // of failing initialisation.
    try {
      is[EncyclopediaViewPagerController.GameModeFilter.All.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      is[EncyclopediaViewPagerController.GameModeFilter.Classic.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      is[EncyclopediaViewPagerController.GameModeFilter.Aram.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      is[EncyclopediaViewPagerController.GameModeFilter.Urf.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      is[EncyclopediaViewPagerController.GameModeFilter.Cherry.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      is[EncyclopediaViewPagerController.GameModeFilter.SwiftPlay.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$dormetec$fenteria$encyclopedia$EncyclopediaViewPagerController$GameModeFilter = is;
  }
}
