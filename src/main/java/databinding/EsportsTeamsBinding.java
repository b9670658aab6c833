/*
 * Binds R.layout.esports_teams: a ConstraintLayout root with a FastScroller, a LoadingView and a
 * RecyclerView. inflate always goes through bind, which finds the three children in the order
 * scroller, loading view, recycler view and throws if any is absent. The public constructor wraps
 * views the caller already holds, without checking them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dormetec.fenteria.view.FastScroller;
import com.dormetec.fenteria.view.LoadingView;

/** View binding of layout esports_teams.xml, made as Android makes it. */
public final class EsportsTeamsBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastScroller scroller;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  public EsportsTeamsBinding(@NonNull ConstraintLayout rootView, @NonNull FastScroller scroller, @NonNull LoadingView loadingView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.scroller = scroller;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static EsportsTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, then attaches by hand only when
    // attachToParent is true. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.esports_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsTeamsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scroller;
      FastScroller scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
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

      // The cast to ConstraintLayout matches getRoot's return type; a layout whose root is another
      // type throws ClassCastException here.
      return new EsportsTeamsBinding((ConstraintLayout) rootView, scroller, loadingView, recyclerView);
    }
    // Reached only after a break, when id holds the first of the three ids that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
