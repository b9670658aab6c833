/*
 * Builds the challenge leaderboard screen's binding: inflate creates the layout, and bind checks
 * for every required child view before constructing the binding, so a binding only exists when all
 * eight views were found. A missing view fails at once with its resource name in the message
 * instead of a later null dereference. The class implements both ViewBinding and ViewProvider, and
 * getRoot and getView return the same constraint root.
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
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dormetec.fenteria.view.FastScroller;
import com.dormetec.fenteria.view.LoadingView;

/** View binding of layout fragment_challenge_leaderboard.xml, made as Android makes it. */
public final class ChallengeLeaderboardBinding implements ViewBinding, ViewProvider {
  /**
   * Private, unlike the child fields; outside code reaches it through getRoot or getView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FastScroller scroller;

  @NonNull
  public final Group headerGroup;

  @NonNull
  public final TextView levelHeader;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView pointsHeader;

  @NonNull
  public final TextView positionHeader;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public ChallengeLeaderboardBinding(@NonNull ConstraintLayout rootView, @NonNull FastScroller scroller, @NonNull Group headerGroup, @NonNull TextView levelHeader, @NonNull LoadingView loadingView, @NonNull TextView pointsHeader, @NonNull TextView positionHeader, @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.scroller = scroller;
    this.headerGroup = headerGroup;
    this.levelHeader = levelHeader;
    this.loadingView = loadingView;
    this.pointsHeader = pointsHeader;
    this.positionHeader = positionHeader;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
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
  public static ChallengeLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_challenge_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeLeaderboardBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path; control can leave
    // it only by break, since its last statement returns.
    missingId: {
      // Lookups run in this fixed order and stop at the first null: if both level_header and
      // recycler are missing, only level_header is reported.
      id = R.id.scroller;
      FastScroller scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.header_group;
      Group headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.level_header;
      TextView levelHeader = ViewBindings.findChildViewById(rootView, id);
      if (levelHeader == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.points_header;
      TextView pointsHeader = ViewBindings.findChildViewById(rootView, id);
      if (pointsHeader == null) {
        break missingId;
      }

      id = R.id.position_header;
      TextView positionHeader = ViewBindings.findChildViewById(rootView, id);
      if (positionHeader == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ChallengeLeaderboardBinding((ConstraintLayout) rootView, scroller, headerGroup, levelHeader, loadingView, pointsHeader, positionHeader, recycler, refreshLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
