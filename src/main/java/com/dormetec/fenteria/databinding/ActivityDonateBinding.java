/*
 * Binds activity_donate's root FrameLayout and its four child views by id, failing fast when one
 * is absent. inflate inflates the layout detached and attaches it by hand afterwards, then hands
 * the root to bind. bind looks the children up in a fixed order and builds the binding only when
 * all of them are found.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;

/** View binding of layout activity_donate.xml, made as Android makes it. */
public final class ActivityDonateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout childActivity;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDonateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout childActivity,
      @NonNull LoadingView loadingView, @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.childActivity = childActivity;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDonateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the returned view is the layout's own root and parent
    // only supplies layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_donate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDonateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last. Breaking out of this block therefore leaves it naming
    // the first missing view, checked in the order childActivity, loading_view, recycler_view,
    // toolbar.
    missingId: {
      id = R.id.childActivity;
      FrameLayout childActivity = ViewBindings.findChildViewById(rootView, id);
      if (childActivity == null) {
        break missingId;
      }
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The root cast expects the layout's root to be a FrameLayout.
      return new ActivityDonateBinding((FrameLayout) rootView, childActivity, loadingView,
          recyclerView, toolbar);
    }
    // getResourceName gives the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
