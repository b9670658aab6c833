/*
 * Gives typed access to the esports_filter_item layout: a FrameLayout root holding a
 * MaterialCardView, an ImageView and two TextViews. inflate produces the root and optionally
 * attaches it. bind then finds card, icon, name and region in that order, and either wraps them or
 * throws for the first one absent. The root is returned from getRoot and getView alike, so the
 * binding can be handed to anything that wants a ViewBinding or a ViewProvider.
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
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout esports_filter_item.xml, made as Android makes it. */
public final class EsportsFilterItemBinding implements ViewBinding, ViewProvider {
  /**
   * Unlike most bindings here, the root field is public, so callers may read it directly as well
   * as through getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView region;

  /**
   * Public constructor that takes the views as given; only bind checks that they exist.
   */
  public EsportsFilterItemBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView region) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.name = name;
    this.region = region;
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
  public static EsportsFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout params; the root is added
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.esports_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order card, icon, name, region, and the first null jumps past the return. For
    // example, with card and icon present but name missing, id is left at R.id.name and the
    // exception names it.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new EsportsFilterItemBinding((FrameLayout) rootView, card, icon, name, region);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
