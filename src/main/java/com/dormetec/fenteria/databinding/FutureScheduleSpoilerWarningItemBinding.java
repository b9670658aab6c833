/*
 * Wraps a spoiler warning row whose whole layout is a single TextView. There is no bind; inflate
 * casts the inflated root and constructs the binding directly.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding of layout future_schedule_spoiler_warning_item.xml, made as Android makes it. */
public final class FutureScheduleSpoilerWarningItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Private, so inflate is the only way to create an instance.
   */
  private FutureScheduleSpoilerWarningItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FutureScheduleSpoilerWarningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.dormetec.fenteria.R.layout.future_schedule_spoiler_warning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout root is not a TextView; no ID lookup is
    // made.
    return new FutureScheduleSpoilerWarningItemBinding((TextView) root);
  }
}
