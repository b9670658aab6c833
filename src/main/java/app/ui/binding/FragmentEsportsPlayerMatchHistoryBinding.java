/*
 * Binds the player match-history layout, a FrameLayout holding a swipe-refresh layout, a recycler
 * view and a loading view. The constructor is private, so instances come only from bind, called
 * directly or through either inflate overload. bind finds all three children by id and throws a
 * NullPointerException naming the first one missing. getRoot and getView return the same frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

/** View binding of layout fragment_esports_player_match_history.xml, made as Android makes it. */
public final class FragmentEsportsPlayerMatchHistoryBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingView loading;

  private FragmentEsportsPlayerMatchHistoryBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.loading = loading;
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
   * Inflates with a null parent and does not attach, so the root's layout_* attributes are not
   * turned into layout params.
   */
  @NonNull
  public static FragmentEsportsPlayerMatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEsportsPlayerMatchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. The explicit addView attaches when asked and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_esports_player_match_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsportsPlayerMatchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go refresh_layout, recycler_view, loading, setting id before each. If recycler_view
    // and loading were both missing, the message would name recycler_view.
    missingId: {
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new FragmentEsportsPlayerMatchHistoryBinding((FrameLayout) rootView, refreshLayout, recyclerView, loading);
    }
    // Reached only after a break; getResourceName renders the id as package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
