package com.dormetec.fenteria.esports.player_infographics;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
  public final EsportsPlayerInfographicConfigurationDialogFragment fragment;

  public DismissClickListener(EsportsPlayerInfographicConfigurationDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Same dismiss call the save button ends with, but this one leaves the configuration unchanged.
   */
  @Override
  public final void onClick(View it) {
    fragment.dismiss();
  }
}
