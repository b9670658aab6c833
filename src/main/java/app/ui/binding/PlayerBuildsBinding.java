/*
 * Binds fragment_player_builds, whose LinearLayout root holds a single RecyclerView for the
 * player's item builds. The one-argument inflate delegates to the three-argument form, which
 * inflates without attaching and hands the view to bind. bind checks for the RecyclerView and
 * builds the binding or throws. getRoot serves the androidx ViewBinding contract and getView
 * serves ViewProvider; both return the same root.
 */
package app.ui.binding;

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
import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout fragment_player_builds.xml, made as Android makes it. */
public final class PlayerBuildsBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvItemBuild;

  public PlayerBuildsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvItemBuild) {
    this.rootView = rootView;
    this.rvItemBuild = rvItemBuild;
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
  public static PlayerBuildsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the view gets no layout params from a parent
    // and is never added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBuildsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout's own root, which is
    // what bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_player_builds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBuildsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump out with break and reach the shared throw
    // below. Success returns from inside the block, so code after it runs only on failure.
    missingId: {
      id = R.id.rvItemBuild;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when no view has the ID.
      RecyclerView rvItemBuild = ViewBindings.findChildViewById(rootView, id);
      if (rvItemBuild == null) {
        break missingId;
      }

      return new PlayerBuildsBinding((LinearLayout) rootView, rvItemBuild);
    }
    // id still holds R.id.rvItemBuild, the only lookup, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
