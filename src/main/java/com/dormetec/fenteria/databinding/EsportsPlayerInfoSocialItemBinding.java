/*
 * Wraps the esports_player_info_social_item layout: a HorizontalScrollView root around one
 * LinearLayout, exposed as contentLayout. inflate produces the root and hands it to bind, which
 * looks up content_layout and either returns the binding or throws. getRoot and getView both
 * return the scroll view.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding of layout esports_player_info_social_item.xml, made as Android makes it. */
public final class EsportsPlayerInfoSocialItemBinding implements ViewBinding, ViewProvider {
  /**
   * The root is a HorizontalScrollView, so content that overflows contentLayout's width can be
   * scrolled sideways.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The single inner layout that holds the row's content, reached through the content_layout id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private EsportsPlayerInfoSocialItemBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static EsportsPlayerInfoSocialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsPlayerInfoSocialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.esports_player_info_social_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsPlayerInfoSocialItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the only failure this block can report is a missing
    // content_layout.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a HorizontalScrollView; otherwise it throws
      // ClassCastException.
      return new EsportsPlayerInfoSocialItemBinding((HorizontalScrollView) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
