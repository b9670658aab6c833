/*
 * Binds bans_view's LinearLayout root and its one child, item_build_container. The root is also
 * served through ViewProvider.getView, so getRoot and getView return the same view. inflate
 * inflates the layout detached and attaches it when asked; bind fails with the child's resource
 * name when the child is absent.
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

/** View binding of layout bans_view.xml, made as Android makes it. */
public final class BansViewBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemBuildContainer;

  /**
   * Public, so a caller can also build the binding from views it already holds, without any
   * lookup.
   */
  public BansViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemBuildContainer) {
    this.rootView = rootView;
    this.itemBuildContainer = itemBuildContainer;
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
  public static BansViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BansViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.bans_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BansViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When this lookup finds nothing, the break leaves id set to item_build_container for the
      // exception message.
      id = R.id.item_build_container;
      LinearLayout itemBuildContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemBuildContainer == null) {
        break missingId;
      }

      return new BansViewBinding((LinearLayout) rootView, itemBuildContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
