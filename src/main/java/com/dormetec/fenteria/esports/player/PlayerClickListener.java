/*
 * Click listener whose kind selects the action. Kinds 0 and 1 both call showPlayerInfoSheet on the
 * fragment held in first, passing the player held in second. Any other kind swaps the roles: it
 * calls openMatchHistory on the adapter held in second, passing the champions header item held in
 * first.
 */
package com.dormetec.fenteria.esports.player;

import android.view.View;

import com.dormetec.fenteria.esports.objs.EsportsPlayer;

public final class PlayerClickListener implements View.OnClickListener {
  public final int kind;
  public final Object first;
  public final Object second;

  public PlayerClickListener(Object first, int kind, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onClick(View view) {
    Object second = this.second;
    Object first = this.first;
    switch (kind) {
      case 0:
        ((EsportsPlayerFragment) first).showPlayerInfoSheet((EsportsPlayer) second);
        return;
      case 1:
        ((EsportsPlayerFragment) first).showPlayerInfoSheet((EsportsPlayer) second);
        return;
      default:
        ((EsportsPlayerFragment.EsportsPlayerAdapter) second).openMatchHistory(
            (EsportsPlayerFragment.Item.ChampionsHeaderItem) first);
        return;
    }
  }
}
