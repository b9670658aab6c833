/*
 * Wraps the ConstraintLayout root of a load-more-games row, which exposes no child views. Both
 * inflate overloads lead to bind, which only rejects a null root and casts it; getRoot and getView
 * both return that root.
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
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout esports_team_load_more_games_item.xml, made as Android makes it. */
public final class EsportsTeamLoadMoreGamesItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keeps the root as given; no type or null check happens here.
   */
  public EsportsTeamLoadMoreGamesItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static EsportsTeamLoadMoreGamesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsTeamLoadMoreGamesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.esports_team_load_more_games_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsTeamLoadMoreGamesItemBinding bind(@NonNull View rootView) {
    // In Java a cast of null succeeds, so without this check a null root would produce a binding
    // holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new EsportsTeamLoadMoreGamesItemBinding((ConstraintLayout) rootView);
  }
}
