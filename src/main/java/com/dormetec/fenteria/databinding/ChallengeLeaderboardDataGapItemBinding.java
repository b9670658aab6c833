/*
 * Binds the leaderboard's data-gap row: a ConstraintLayout root and its TextView with id
 * details_tv, kept in the field details. inflate inflates the row detached, attaches it when asked
 * and calls bind. getRoot and getView both return the same root.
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
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout challenge_leaderboard_data_gap_item.xml, made as Android makes it. */
public final class ChallengeLeaderboardDataGapItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView details;

  /**
   * Public, so a row can be wrapped from views already at hand, with no lookup or null check.
   */
  public ChallengeLeaderboardDataGapItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView details) {
    this.rootView = rootView;
    this.details = details;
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
  public static ChallengeLeaderboardDataGapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeLeaderboardDataGapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_leaderboard_data_gap_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeLeaderboardDataGapItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view id is details_tv although the field is named details. A break here leaves id at
      // details_tv for the message.
      id = R.id.details_tv;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ChallengeLeaderboardDataGapItemBinding((ConstraintLayout) rootView, details);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
