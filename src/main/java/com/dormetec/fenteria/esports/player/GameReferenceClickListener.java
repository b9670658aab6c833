/*
 * Click listener that passes its captured game selector and game reference item to the adapter's
 * onOpenGameClicked. All three are fixed at construction, so each instance is tied to one item.
 */
package com.dormetec.fenteria.esports.player;

import android.view.View;

import com.dormetec.fenteria.esports.objs.GameSelector;

public final class GameReferenceClickListener implements View.OnClickListener {
  public final EsportsPlayerFragment.EsportsPlayerAdapter adapter;
  public final EsportsPlayerFragment.Item.StatItem.GameReferenceItem item;
  public final GameSelector gameSelector;

  public GameReferenceClickListener(GameSelector gameSelector,
      EsportsPlayerFragment.EsportsPlayerAdapter adapter,
      EsportsPlayerFragment.Item.StatItem.GameReferenceItem item) {
    this.gameSelector = gameSelector;
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View it) {
    adapter.onOpenGameClicked(gameSelector, item);
  }
}
