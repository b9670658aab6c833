/*
 * Receives the Uri picked through PlayerInfographicFragment's document launcher and, when it is
 * not null, passes it with the fragment to a PlayerInfographicFragment$createDocumentLauncher$1$1
 * task handed to x_2.p. A null Uri does nothing.
 */
package com.dormetec.fenteria.player.infographic;

import android.net.Uri;

import androidx.lifecycle.y_2;

import g9.x_2;

import f.a_2;

import java.text.NumberFormat;

public final class DocumentLauncherCallback implements a_2 {

  public final PlayerInfographicFragment fragment;

  public DocumentLauncherCallback(PlayerInfographicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void g(Object obj) {
    NumberFormat numberFormat = PlayerInfographicFragment.oneDecimalFormat;
    Uri uri = (Uri) obj;
    if (uri != null) {
      PlayerInfographicFragment fragment = this.fragment;
      x_2.p(y_2.g(fragment), null, null, new PlayerInfographicFragment$createDocumentLauncher$1$1(fragment, uri, null), 3);
    }
  }
}
