/*
 * Asks the infographics fragment's view model to fetch player info again, using the player id from
 * the fragment's arguments and false as the second argument, then returns Unit.
 */
package com.dormetec.fenteria.esports.player_infographics;

import app.functions.ZeroArgFunction;
import kotlin.Unit;

public final class ModelRefreshAction implements ZeroArgFunction {
  public final EsportsPlayerInfographicsFragment fragment;

  public ModelRefreshAction(EsportsPlayerInfographicsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object get2() {
    EsportsPlayerInfographicsFragment fragment = this.fragment;
    EsportsPlayerInfographicsViewModel model = fragment.getViewModel();
    String playerId = fragment.getArgs().getPlayerId();
    model.fetchPlayerInfo(playerId, false);
    return Unit.INSTANCE;
  }
}
