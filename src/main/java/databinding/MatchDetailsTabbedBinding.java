/*
 * Binds the match details layout: a FrameLayout root holding a ViewPager2, a ProgressBar and an
 * inner FrameLayout. Both inflate overloads lead into bind, which finds and checks each child
 * before the constructor stores it, so an instance built this way has all three views. getRoot and
 * getView return the same root.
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
import android.widget.ProgressBar;
import androidx.viewpager2.widget.ViewPager2;

/** View binding of layout match_details_tabbed.xml, made as Android makes it. */
public final class MatchDetailsTabbedBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout frame;

  public MatchDetailsTabbedBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager, @NonNull ProgressBar progress, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.pager = pager;
    this.progress = progress;
    this.frame = frame;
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
  public static MatchDetailsTabbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchDetailsTabbedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, but it returns the
    // layout's own root rather than parent. Adding the view by hand afterward keeps bind pointed
    // at the right view.
    View root = inflater.inflate(R.layout.match_details_tabbed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchDetailsTabbedBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view not found. For
    // example, if pager is found but progress is not, the message ends with R.id.progress's
    // resource name in package:id/progress form.
    int id;
    missingId: {
      id = R.id.pager;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      return new MatchDetailsTabbedBinding((FrameLayout) rootView, pager, progress, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
