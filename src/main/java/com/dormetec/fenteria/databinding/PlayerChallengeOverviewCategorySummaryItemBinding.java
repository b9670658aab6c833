/*
 * Binds player_challenge_overview_category_summary_item: name, count and items TextViews, a
 * ProgressBar and an icon under a LinearLayout root. bind, reached directly or through either
 * inflate overload, is the path that looks the views up. It resolves the five children in order
 * and throws, naming the first that is missing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** View binding of layout player_challenge_overview_category_summary_item.xml, made as Android makes it. */
public final class PlayerChallengeOverviewCategorySummaryItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView count;

  /**
   * Typed ProgressBar, so a view of another class under the progress id fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView items;

  @NonNull
  public final ImageView icon;

  public PlayerChallengeOverviewCategorySummaryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView count, @NonNull ProgressBar progress, @NonNull TextView items, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.name = name;
    this.count = count;
    this.progress = progress;
    this.items = items;
    this.icon = icon;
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
  public static PlayerChallengeOverviewCategorySummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerChallengeOverviewCategorySummaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but attaches only on request. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.player_challenge_overview_category_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerChallengeOverviewCategorySummaryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the throw after the block reports the right view.
    // For example, with name, count and progress present and items missing, the message names
    // items and icon is never looked for.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.items;
      TextView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root cast requires the layout
      // root to be a LinearLayout.
      return new PlayerChallengeOverviewCategorySummaryItemBinding((LinearLayout) rootView, name, count, progress, items, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
