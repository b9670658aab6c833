/*
 * Wraps the esports_player_infographics_fragment layout: a FrameLayout root holding a ZoomLayout,
 * a scrim view and a LoadingView. inflate inflates the layout, optionally attaches it and calls
 * bind. bind resolves zoomLayout, scrim and loadingView in order, and either builds the binding or
 * throws naming the first id not found. getRoot and getView return the same FrameLayout.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;
import com.otaliastudios.zoom.ZoomLayout;
import view.ViewProvider;

/** View binding of layout esports_player_infographics_fragment.xml, made as Android makes it. */
public final class EsportsPlayerInfographicsFragmentBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZoomLayout zoomLayout;

  /**
   * Typed as plain View, so any kind of view carrying the scrim id satisfies bind.
   */
  @NonNull
  public final View scrim;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private EsportsPlayerInfographicsFragmentBinding(@NonNull FrameLayout rootView, @NonNull ZoomLayout zoomLayout, @NonNull View scrim, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.zoomLayout = zoomLayout;
    this.scrim = scrim;
    this.loadingView = loadingView;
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
  public static EsportsPlayerInfographicsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsPlayerInfographicsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching; the addView below is the
    // only attach.
    View root = inflater.inflate(R.layout.esports_player_infographics_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsPlayerInfographicsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Order is zoomLayout, scrim, loadingView, and id keeps the entry whose lookup returned null.
    // With only loadingView missing, the message names loadingView.
    missingId: {
      id = R.id.zoomLayout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }
      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }
      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new EsportsPlayerInfographicsFragmentBinding((FrameLayout) rootView, zoomLayout, scrim, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
