/*
 * Binds a FrameLayout holding a RecyclerView and a LoadingView and exposes both to callers.
 * Inflation always goes through bind, which looks each child up by id and throws an error naming
 * the missing id if either is absent. getRoot and getView return the same frame.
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
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dormetec.fenteria.view.LoadingView;

/** View binding of layout fragment_swipeable_recycler_view.xml, made as Android makes it. */
public final class FragmentBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingView loadingView;

  public FragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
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

  /**
   * Inflates with no parent, so the frame's layout_* attributes are dropped; the three-argument
   * form keeps them.
   */
  @NonNull
  public static FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_swipeable_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBinding bind(@NonNull View rootView) {
    int id;
    // recycler_view is looked up first and loading_view second, with id set before each, so after
    // a break id is the first absent view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException rather than the
      // missing-id error.
      return new FragmentBinding((FrameLayout) rootView, recyclerView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
