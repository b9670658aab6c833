/*
 * Binds player_challenge_overview_category_calculation_item: a LinearLayout root, an indicator
 * view, four TextViews and an icon. inflate builds the view tree and bind resolves the six
 * children by id in a fixed order, returning a fully filled binding or throwing. Fields are final
 * and set only by the constructor, which assigns them without checks of its own.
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
import android.widget.TextView;

/** View binding of layout player_challenge_overview_category_calculation_item.xml, made as Android makes it. */
public final class PlayerChallengeOverviewCategoryCalculationItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class under the indicator id.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final ImageView icon;

  public PlayerChallengeOverviewCategoryCalculationItemBinding(@NonNull LinearLayout rootView, @NonNull View indicator, @NonNull TextView levelText, @NonNull TextView countText, @NonNull TextView pointsText, @NonNull TextView totalText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.levelText = levelText;
    this.countText = countText;
    this.pointsText = pointsText;
    this.totalText = totalText;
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
  public static PlayerChallengeOverviewCategoryCalculationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerChallengeOverviewCategoryCalculationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_challenge_overview_category_calculation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerChallengeOverviewCategoryCalculationItemBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress. For example, if indicator and level_text are
    // found but count_text is not, the throw below reports count_text, and points_text, total_text
    // and icon are never searched.
    int id;
    missingId: {
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.icon;
      // findChildViewById searches inside root's children and their descendants, so the icon may
      // sit in a nested group, not only directly under root.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new PlayerChallengeOverviewCategoryCalculationItemBinding((LinearLayout) rootView, indicator, levelText, countText, pointsText, totalText, icon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
