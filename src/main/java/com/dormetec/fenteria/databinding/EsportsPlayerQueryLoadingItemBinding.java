/*
 * Wraps the esports_player_query_loading_item layout, whose FrameLayout root has no children that
 * need lookup. inflate produces the root and passes it to bind, which checks it for null and casts
 * it. getRoot and getView return the same view.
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
import android.widget.FrameLayout;

/** View binding of layout esports_player_query_loading_item.xml, made as Android makes it. */
public final class EsportsPlayerQueryLoadingItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public constructor; it stores the root without checks.
   */
  public EsportsPlayerQueryLoadingItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static EsportsPlayerQueryLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsPlayerQueryLoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.esports_player_query_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsPlayerQueryLoadingItemBinding bind(@NonNull View rootView) {
    // An explicit guard, so a null root fails here with a NullPointerException whose message is
    // rootView, rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires a FrameLayout root; any other type throws ClassCastException.
    return new EsportsPlayerQueryLoadingItemBinding((FrameLayout) rootView);
  }
}
