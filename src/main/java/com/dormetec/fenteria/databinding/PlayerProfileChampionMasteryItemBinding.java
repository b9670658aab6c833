/*
 * Binds the champion-mastery row layout: a LinearLayout root holding a champion image, a mastery
 * icon and level and score text views. Either inflate overload builds the tree from the layout and
 * hands it to bind, which looks up each child by id in order and throws, naming the first missing
 * id, if a lookup gives null. getRoot and getView return the same root, typed as LinearLayout and
 * as View.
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
import com.dormetec.fenteria.view.ChampionImageView;

/** View binding of layout player_profile_champion_mastery_item.xml, made as Android makes it. */
public final class PlayerProfileChampionMasteryItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChampionImageView championImage;

  @NonNull
  public final ImageView masteryIcon;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView scoreText;

  public PlayerProfileChampionMasteryItemBinding(@NonNull LinearLayout rootView, @NonNull ChampionImageView championImage, @NonNull ImageView masteryIcon, @NonNull TextView levelText, @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.championImage = championImage;
    this.masteryIcon = masteryIcon;
    this.levelText = levelText;
    this.scoreText = scoreText;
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
  public static PlayerProfileChampionMasteryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerProfileChampionMasteryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only lends layout params; attaching is done by
    // addView below, so bind always receives the item's own root. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.player_profile_champion_mastery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerProfileChampionMasteryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that a break leaves in id the view that was missing;
    // e.g. with no mastery_icon child, id holds R.id.mastery_icon and the exception names that
    // resource.
    missingId: {
      id = R.id.champion_image;
      ChampionImageView championImage = ViewBindings.findChildViewById(rootView, id);
      if (championImage == null) {
        break missingId;
      }

      id = R.id.mastery_icon;
      ImageView masteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (masteryIcon == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, else it throws ClassCastException.
      return new PlayerProfileChampionMasteryItemBinding((LinearLayout) rootView, championImage, masteryIcon, levelText, scoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
