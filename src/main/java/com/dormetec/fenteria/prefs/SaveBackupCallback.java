/*
 * Receives the Uri returned by SaveBackupDialogFragment's save-location launcher and passes it,
 * with the dialog, to a SaveBackupDialogFragment$chooseSaveLocationLauncher$2$1 task given to b on
 * y_2.g(fragment). It forwards the Uri even when it is null.
 */
package com.dormetec.fenteria.prefs;

import android.net.Uri;

import androidx.lifecycle.y_2;

import f.a_2;

public final class SaveBackupCallback implements a_2 {

  public final SaveBackupDialogFragment dialog;

  public SaveBackupCallback(SaveBackupDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void g(Object obj) {
    Uri uri = (Uri) obj;
    SaveBackupDialogFragment fragment = this.dialog;
    y_2.g(fragment).b(new SaveBackupDialogFragment$chooseSaveLocationLauncher$2$1(uri, fragment, null));
  }
}
