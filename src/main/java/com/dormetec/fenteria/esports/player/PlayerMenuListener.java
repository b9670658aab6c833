/*
 * One class with two unrelated roles, and its two captured objects mean different things in each.
 * In onRefresh, first is the player fragment and second is the player, and the reload is called
 * with the flag set to true. In onMenuItemClick, first is a LinkedHashMap and second is the
 * adapter, and every click is reported as handled.
 */
package com.dormetec.fenteria.esports.player;

import android.view.MenuItem;

import com.dormetec.fenteria.esports.objs.EsportsPlayer;

import java.util.LinkedHashMap;

import menu.MenuItemClickListener;
import refresh.RefreshListener;

public final class PlayerMenuListener implements MenuItemClickListener, RefreshListener {
  public final Object first;
  public final Object second;

  public PlayerMenuListener(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void onRefresh() {
    EsportsPlayerFragment fragment = (EsportsPlayerFragment) first;
    fragment.getViewModel().load(fragment.getArgs().getPlayerId(), (EsportsPlayer) second, true);
  }

  @Override
  public boolean onMenuItemClick(MenuItem it) {
    EsportsPlayerFragment.EsportsPlayerAdapter.onMenuOptionSelected((LinkedHashMap) first,
        (EsportsPlayerFragment.EsportsPlayerAdapter) second, it);
    return true;
  }
}
