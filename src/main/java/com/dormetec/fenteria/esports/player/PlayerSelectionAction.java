/*
 * Reloads the captured player through the fragment's view model, using the id from the fragment's
 * arguments and the flag set to false. It does this only when the fragment's b1() returns true,
 * and it returns the unit value in both cases.
 */
package com.dormetec.fenteria.esports.player;

import com.dormetec.fenteria.esports.objs.EsportsPlayer;

import app.functions.ZeroArgFunction;
import unit.UnitValue;

public final class PlayerSelectionAction implements ZeroArgFunction {
  public final EsportsPlayerFragment fragment;
  public final EsportsPlayer player;

  public PlayerSelectionAction(EsportsPlayerFragment fragment, EsportsPlayer player) {
    this.fragment = fragment;
    this.player = player;
  }

  @Override
  public final Object get2() {
    EsportsPlayerFragment fragment = this.fragment;
    if (fragment.b1()) {
      fragment.getViewModel().load(fragment.getArgs().getPlayerId(), player, false);
    }
    return UnitValue.INSTANCE;
  }
}
