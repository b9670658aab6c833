/*
 * Zero-argument action chosen by kind. Kind 0 returns whatever buildTeamPickerMenu produces for
 * the player fragment. Any other kind reloads the info bottom sheet's player from its arguments'
 * id and player, with the last flag set to false, and then returns Unit.
 */
package com.dormetec.fenteria.esports.player;

import androidx.fragment.app.Fragment;

import app.functions.ZeroArgFunction;
import kotlin.Unit;

public final class PlayerFragmentAction implements ZeroArgFunction {
  public final int kind;
  public final Fragment fragment;

  public PlayerFragmentAction(int kind, Fragment fragment) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final Object get2() {
    Fragment fragment = this.fragment;
    switch (kind) {
      case 0:
        return EsportsPlayerFragment.buildTeamPickerMenu((EsportsPlayerFragment) fragment);
      default: {
        EsportsPlayerInfoBottomSheetDialogFragment dialogFragment = (EsportsPlayerInfoBottomSheetDialogFragment) fragment;
        dialogFragment.getViewModel().loadPlayer(dialogFragment.getArgs().getId(), dialogFragment.getArgs().getPlayer(), false);
        return Unit.INSTANCE;
      }
    }
  }
}
