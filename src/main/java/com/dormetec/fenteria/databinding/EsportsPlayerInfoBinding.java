/*
 * Wraps the esports_player_info layout: a FrameLayout root holding a RecyclerView and a
 * LoadingView. Instances come only from bind, because the constructor is private, so every binding
 * has passed the id checks. inflate inflates the layout, optionally attaches it and delegates to
 * bind. Both getRoot and getView return the same FrameLayout.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

/** View binding of layout esports_player_info.xml, made as Android makes it. */
public final class EsportsPlayerInfoBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Private, so the only way to get an instance is through inflate or bind, after both views have
   * been found.
   */
  private EsportsPlayerInfoBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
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
  public static EsportsPlayerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsPlayerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the root is never added to the parent twice.
    View root = inflater.inflate(R.layout.esports_player_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsPlayerInfoBinding bind(@NonNull View rootView) {
    int id;
    // recycler_view is looked up before loading_view. id keeps whichever lookup failed first, and
    // that id is reported below.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new EsportsPlayerInfoBinding((FrameLayout) rootView, recyclerView, loadingView);
    }
    // Reached only through a break. It reports the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
