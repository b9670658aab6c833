/*
 * Dialog tied to an EncyclopediaDialogFragment that hands the back button to that fragment.
 */
package app.encyclopedia;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment;

public final class EncyclopediaDialog extends Dialog {
  public final EncyclopediaDialogFragment fragment;

  public EncyclopediaDialog(
      EncyclopediaDialogFragment fragment, FragmentActivity fragmentActivity, int themeResId) {
    super(fragmentActivity, themeResId);
    this.fragment = fragment;
  }

  /**
   * super is not called, so the dialog's default back handling does not run and the fragment alone
   * decides what back does.
   */
  @Override
  public final void onBackPressed() {
    EncyclopediaDialogFragment encyclopediaDialogFragment = this.fragment;
    encyclopediaDialogFragment.onBackPressed();
  }
}
