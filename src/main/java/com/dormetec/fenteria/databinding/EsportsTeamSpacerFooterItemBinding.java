/*
 * Wraps the root of a spacer footer row, which has no named children and may be any View type.
 * Both inflate overloads lead to bind, which only rejects a null root. getRoot and getView both
 * return that root.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding of layout esports_team_spacer_footer_item.xml, made as Android makes it. */
public final class EsportsTeamSpacerFooterItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final View rootView;

  public EsportsTeamSpacerFooterItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static EsportsTeamSpacerFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsTeamSpacerFooterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; if attachToParent is set, the root is added to a parent that must be
    // non-null.
    View root = inflater.inflate(R.layout.esports_team_spacer_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsTeamSpacerFooterItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored, since no cast or lookup touches it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No cast is needed because the root is kept as a plain View.
    return new EsportsTeamSpacerFooterItemBinding(rootView);
  }
}
