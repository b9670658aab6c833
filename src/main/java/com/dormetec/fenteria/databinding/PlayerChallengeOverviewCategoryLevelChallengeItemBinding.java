/*
 * Binds player_challenge_overview_category_level_challenge_item, a LinearLayout root with a
 * background view and a name TextView. inflate builds the tree and hands it to bind, which fetches
 * background and then name by id, throwing on the first one it cannot find. getRoot and getView
 * both return the root.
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

/** View binding of layout player_challenge_overview_category_level_challenge_item.xml, made as Android makes it. */
public final class PlayerChallengeOverviewCategoryLevelChallengeItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so any view class under the background id satisfies bind.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView name;

  public PlayerChallengeOverviewCategoryLevelChallengeItemBinding(@NonNull LinearLayout rootView, @NonNull View background, @NonNull TextView name) {
    this.rootView = rootView;
    this.background = background;
    this.name = name;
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
  public static PlayerChallengeOverviewCategoryLevelChallengeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attaching, so the caller must add
    // the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerChallengeOverviewCategoryLevelChallengeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_challenge_overview_category_level_challenge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerChallengeOverviewCategoryLevelChallengeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The name id is also used by the summary item layout, but the lookup searches only under
      // this rootView, so it finds this layout's view.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new PlayerChallengeOverviewCategoryLevelChallengeItemBinding((LinearLayout) rootView, background, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
