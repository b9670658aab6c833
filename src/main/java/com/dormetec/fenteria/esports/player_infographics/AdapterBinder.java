/*
 * Three-argument binder shared by three adapters, with kind choosing which bind method apply3
 * calls. Kind 0 binds a profile image item and kind 1 a champion splash item, both in the
 * configuration dialog. Any other kind binds a stat item in the most-played champions adapter.
 * Each branch casts the item, view binding and holder to the types that branch expects, then
 * returns the unit value.
 */
package com.dormetec.fenteria.esports.player_infographics;

import androidx.recyclerview.widget.G0_2;
import androidx.recyclerview.widget.d0;

import app.ui.binding.ChampionCardBinding;
import binding.ChampionSplashBinding;
import binding.ProfileImageBinding;
import app.functions.ThreeArgFunction;
import unit.UnitValue;

public final class AdapterBinder implements ThreeArgFunction {
  public final int kind;
  public final d0 adapter;

  /**
   * The adapter's real type must match kind, because each branch casts it to a specific adapter
   * class; a mismatch throws ClassCastException when apply3 runs, not here at construction.
   */
  public AdapterBinder(d0 adapter, int kind) {
    this.kind = kind;
    this.adapter = adapter;
  }

  @Override
  public final Object apply3(Object first, Object second, Object third) {
    switch (kind) {
      case 0: {
        EsportsPlayerInfographicConfigurationDialogFragment.ProfileAdapter.Item.ProfileImageItem item = (EsportsPlayerInfographicConfigurationDialogFragment.ProfileAdapter.Item.ProfileImageItem) first;
        ProfileImageBinding binding = (ProfileImageBinding) second;
        G0_2 holder = (G0_2) third;
        EsportsPlayerInfographicConfigurationDialogFragment.ProfileAdapter.bindProfileImage(
            (EsportsPlayerInfographicConfigurationDialogFragment.ProfileAdapter) adapter, item, binding, holder);
        return UnitValue.INSTANCE;
      }
      case 1: {
        EsportsPlayerInfographicConfigurationDialogFragment.SplashAdapter.Item.ChampionSplashItem item = (EsportsPlayerInfographicConfigurationDialogFragment.SplashAdapter.Item.ChampionSplashItem) first;
        ChampionSplashBinding binding = (ChampionSplashBinding) second;
        G0_2 holder = (G0_2) third;
        EsportsPlayerInfographicConfigurationDialogFragment.SplashAdapter.bindChampionSplash(
            (EsportsPlayerInfographicConfigurationDialogFragment.SplashAdapter) adapter, item, binding, holder);
        return UnitValue.INSTANCE;
      }
      // Any kind other than 0 or 1 lands here, so an unexpected value is bound as a most-played
      // champion stat item.
      default: {
        EsportsPlayerInfographicsFragment.MostPlayedChampionsAdapter.StatItem item = (EsportsPlayerInfographicsFragment.MostPlayedChampionsAdapter.StatItem) first;
        ChampionCardBinding binding = (ChampionCardBinding) second;
        G0_2 holder = (G0_2) third;
        EsportsPlayerInfographicsFragment.MostPlayedChampionsAdapter.bindStatItem(
            (EsportsPlayerInfographicsFragment.MostPlayedChampionsAdapter) adapter, item, binding, holder);
        return UnitValue.INSTANCE;
      }
    }
  }
}
