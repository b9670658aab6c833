/*
 * Binds a layout that is only a TextView: inflate creates it, adds it to parent when asked, and
 * hands it to bind, which just casts the root. getRoot and getView return that TextView.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;
import android.widget.TextView;

/** View binding of layout vs_view.xml, made as Android makes it. */
public final class VsViewBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final TextView rootView;

  public VsViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static VsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, not by the inflater, so bind always gets the
    // TextView; it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.vs_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsViewBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a TextView.
    return new VsViewBinding((TextView) rootView);
  }
}
