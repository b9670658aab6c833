/*
 * Binds player_challenge_overview, a FrameLayout root holding a RecyclerView and a FastScroller,
 * both found by id once in bind. inflate inflates the layout and passes it to bind. bind returns
 * the binding only when both children exist; otherwise it throws NullPointerException with the
 * missing id's resource name.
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
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dormetec.fenteria.view.FastScroller;

/** View binding of layout player_challenge_overview.xml, made as Android makes it. */
public final class PlayerChallengeOverviewBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FastScroller fastscroller;

  public PlayerChallengeOverviewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FastScroller fastscroller) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.fastscroller = fastscroller;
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
  public static PlayerChallengeOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerChallengeOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the root gets layout params from it, but attachToRoot is false. Attaching
    // happens on the next line only when asked, and a null parent then throws.
    View root = inflater.inflate(R.layout.player_challenge_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerChallengeOverviewBinding bind(@NonNull View rootView) {
    int id;
    // recycler_view is looked up before fast_scroller, so if both are absent the message names
    // recycler_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fast_scroller;
      // The assignment casts the found view, so a fast_scroller view that is not a FastScroller
      // throws ClassCastException here.
      FastScroller fastscroller = ViewBindings.findChildViewById(rootView, id);
      if (fastscroller == null) {
        break missingId;
      }

      return new PlayerChallengeOverviewBinding((FrameLayout) rootView, recyclerView, fastscroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
