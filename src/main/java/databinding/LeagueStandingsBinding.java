/*
 * Binds the esports_league_standings layout: a FrameLayout root holding a SwipeRefreshLayout, a
 * RecyclerView, a BracketView exposed as standingsView, and a LoadingView. inflate creates the
 * view tree and passes its root to bind, which checks four ids in order and returns only a
 * complete binding; it throws on the first missing id.
 */
package databinding;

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
import com.dormetec.fenteria.view.BracketView;
import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

/** View binding of layout esports_league_standings.xml, made as Android makes it. */
public final class LeagueStandingsBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by id standings_view and typed as BracketView, not RecyclerView.
   */
  @NonNull
  public final BracketView standingsView;

  @NonNull
  public final LoadingView loadingView;

  public LeagueStandingsBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull BracketView standingsView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.standingsView = standingsView;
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
  public static LeagueStandingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeagueStandingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag plus a manual addView keeps attachment under attachToParent; true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.esports_league_standings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueStandingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the failing id for the exception.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.standings_view;
      BracketView standingsView = ViewBindings.findChildViewById(rootView, id);
      if (standingsView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new LeagueStandingsBinding((FrameLayout) rootView, swipeRefreshLayout, recyclerView, standingsView, loadingView);
    }
    // If loading_view is the only one absent, the first three lookups pass, id stays
    // R.id.loading_view, and the message ends with its package:id/loading_view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
