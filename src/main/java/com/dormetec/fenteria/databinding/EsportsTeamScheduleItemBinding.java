/*
 * Binds a team schedule row with five children under a FrameLayout root: title, subtitle, value
 * and caption texts and an icon image. inflate creates the view tree, adds it to parent only on
 * request, and passes it to bind. bind resolves the children in the order title, subtitle, icon,
 * value, caption, and stops at the first gap. getRoot and getView share the same root.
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

/** View binding of layout esports_team_schedule_item.xml, made as Android makes it. */
public final class EsportsTeamScheduleItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView captionView;

  /**
   * Takes the six views as given without validation; only bind checks that each child was found.
   */
  public EsportsTeamScheduleItemBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull ImageView iconView, @NonNull TextView valueView, @NonNull TextView captionView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.iconView = iconView;
    this.valueView = valueView;
    this.captionView = captionView;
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
  public static EsportsTeamScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsTeamScheduleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false applies parent-derived layout params while
    // leaving the view detached.
    View root = inflater.inflate(R.layout.esports_team_schedule_item, parent, false);
    // Attaching requires a non-null parent; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsTeamScheduleItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first sets id, so a break carries the missing view's ID to the throw below. If
    // title_view, subtitle_view and icon_view resolve but value_view does not, caption_view is
    // never searched and the message names value_view.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // caption_view is searched last, so it is only reached once the other four are present.
      id = R.id.caption_view;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new EsportsTeamScheduleItemBinding((FrameLayout) rootView, titleView, subtitleView, iconView, valueView, captionView);
    }
    // Reached only through a break; getResourceName gives the package:id/name form of the missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
