/*
 * Wraps the esports_player_item layout: a LinearLayout root with a player image, a name, a full
 * name and a team image. inflate inflates the layout, adds it to the parent when asked and passes
 * it to bind. bind finds the four children in order and either builds the binding or throws naming
 * the first id missing. getRoot and getView return the same root.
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

/** View binding of layout esports_player_item.xml, made as Android makes it. */
public final class EsportsPlayerItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView fullNameText;

  @NonNull
  public final ImageView teamImage;

  /**
   * Public constructor that accepts the views as given; only bind verifies that the layout
   * contains them.
   */
  public EsportsPlayerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView nameText, @NonNull TextView fullNameText, @NonNull ImageView teamImage) {
    this.rootView = rootView;
    this.image = image;
    this.nameText = nameText;
    this.fullNameText = fullNameText;
    this.teamImage = teamImage;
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
  public static EsportsPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsPlayerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; attaching is done below, so it happens once at most.
    View root = inflater.inflate(R.layout.esports_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsPlayerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go image, name_text, full_name_text, team_image. On the first null, the block is
    // left with id at that entry. For example, if full_name_text is missing, the message names
    // full_name_text.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.full_name_text;
      TextView fullNameText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameText == null) {
        break missingId;
      }

      // R.id.team_image is the same constant that the title-item binding uses, but the search is
      // confined to this rootView, so the two layouts do not clash.
      id = R.id.team_image;
      ImageView teamImage = ViewBindings.findChildViewById(rootView, id);
      if (teamImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new EsportsPlayerItemBinding((LinearLayout) rootView, image, nameText, fullNameText, teamImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
