/*
 * Binds one leaderboard player row: a LinearLayout root with four TextViews for position, name,
 * level and points. inflate inflates the row detached, attaches it to parent when asked and passes
 * the root to bind. getRoot and getView return the same view. bind looks up the four children in
 * that order and builds the binding only when all of them are found.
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
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout challenge_leaderboard_player_entry_item.xml, made as Android makes it. */
public final class ChallengeLeaderboardPlayerEntryItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView points;

  /**
   * Public, so a caller can wrap views it already has and skip bind's checks.
   */
  public ChallengeLeaderboardPlayerEntryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView position, @NonNull TextView name, @NonNull TextView level, @NonNull TextView points) {
    this.rootView = rootView;
    this.position = position;
    this.name = name;
    this.level = level;
    this.points = points;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static ChallengeLeaderboardPlayerEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeLeaderboardPlayerEntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_leaderboard_player_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeLeaderboardPlayerEntryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the first absent view stops the search. With
    // position and name present but level absent, the exception names level and points is never
    // looked up.
    missingId: {
      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed; the root cast expects a LinearLayout.
      return new ChallengeLeaderboardPlayerEntryItemBinding((LinearLayout) rootView, position, name, level, points);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
