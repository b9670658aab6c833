/*
 * Groups a FrameLayout root with a FastScroller, a LoadingView, a plain overlay View, a
 * RecyclerView and a SwipeRefreshLayout. There is no inflate or bind, so the only way to get one
 * is the public constructor, called with views the caller has already found. The @NonNull
 * annotations on that constructor are not enforced at runtime. getRoot and getView both return the
 * FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.view.FastScroller;
import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

/** View binding of layout esports_matches.xml (EsportsMatchesFragment builds it by hand). */
public final class EsportsMatchesBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FastScroller scroller;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final View overlay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public EsportsMatchesBinding(@NonNull FrameLayout rootView, @NonNull FastScroller scroller,
      @NonNull LoadingView loadingView, @NonNull View overlay, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.scroller = scroller;
    this.loadingView = loadingView;
    this.overlay = overlay;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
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
}
