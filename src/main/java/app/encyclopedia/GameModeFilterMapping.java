/*
 * Builds a lookup from each GameModeFilter constant's ordinal to a case number from 1 to 6, used
 * to switch over the filter.
 */
package app.encyclopedia;

import com.dormetec.fenteria.encyclopedia.EncyclopediaViewPagerController;

public abstract class GameModeFilterMapping {
  public static final int[] $SwitchMap$com$dormetec$fenteria$encyclopedia$EncyclopediaViewPagerController$GameModeFilter;

  static {
    // Sized by the enum's current constant count; any constant not listed below keeps 0.
    int[] is = new int[EncyclopediaViewPagerController.GameModeFilter.values().length];
    // Each assignment catches NoSuchFieldError, so a constant absent from the enum at runtime
    // leaves its slot at 0 instead of failing class initialisation.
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
