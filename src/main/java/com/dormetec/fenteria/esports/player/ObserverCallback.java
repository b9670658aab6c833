/*
 * Callback whose method b casts each value it receives to Result2 and routes it by kind. Kind 0
 * passes it with the captured fragment (first) and player (second) to
 * EsportsPlayerFragment.handlePlayerState. Any other kind passes it with the binding (first) and
 * the bottom sheet dialog (second) to the info sheet's handlePlayerState.
 */
package com.dormetec.fenteria.esports.player;

import androidx.lifecycle.H_2;

import binding.PlayerInfoBinding;
import app.ui3.Result2;

import com.dormetec.fenteria.esports.objs.EsportsPlayer;

public final class ObserverCallback implements H_2 {
  public final int kind;
  public final Object first;
  public final Object second;

  public ObserverCallback(Object first, int kind, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void b(Object value) {
    Result2 state = (Result2) value;
    switch (kind) {
      case 0:
        EsportsPlayerFragment.handlePlayerState((EsportsPlayerFragment) first, (EsportsPlayer) second, state);
        return;
      default:
        EsportsPlayerInfoBottomSheetDialogFragment.handlePlayerState((PlayerInfoBinding) first,
            (EsportsPlayerInfoBottomSheetDialogFragment) second, state);
        return;
    }
  }
}
