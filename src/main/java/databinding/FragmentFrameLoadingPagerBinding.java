/*
 * Binds the loading-pager fragment layout, a FrameLayout root holding a LoadingView and a
 * ViewPager2. inflate hands the inflated root to bind, which fetches loading_view first and
 * view_pager second, so when both are absent the exception names loading_view.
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
import android.widget.FrameLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.dormetec.fenteria.view.LoadingView;

/** View binding of layout fragment_frame_loading_pager.xml, made as Android makes it. */
public final class FragmentFrameLoadingPagerBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentFrameLoadingPagerBinding(@NonNull FrameLayout rootView, @NonNull LoadingView loadingView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same FrameLayout as getRoot; getRoot keeps the narrower type for ViewBinding
   * callers.
   */
  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static FragmentFrameLoadingPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not turned into layout params
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFrameLoadingPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_frame_loading_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrameLoadingPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new FragmentFrameLoadingPagerBinding((FrameLayout) rootView, loadingView, viewPager);
    }
    // getResourceName turns the id left in id into a readable name for the message, and it throws
    // Resources.NotFoundException if that id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
