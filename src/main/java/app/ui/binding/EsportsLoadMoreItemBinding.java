/*
 * Binds the load-more list item, a FrameLayout holding a button and a progress bar that are both
 * required. Inflation always goes through bind, which finds each child and builds the binding when
 * both exist. Otherwise it throws a NullPointerException that names the missing id resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding of layout esports_load_more_item.xml, made as Android makes it. */
public final class EsportsLoadMoreItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button loadMoreButton;

  @NonNull
  public final ProgressBar progress;

  public EsportsLoadMoreItemBinding(@NonNull FrameLayout rootView, @NonNull Button loadMoreButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.loadMoreButton = loadMoreButton;
    this.progress = progress;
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
   * Inflates with a null parent and without attaching, so the caller must add the root to a
   * container itself.
   */
  @NonNull
  public static EsportsLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.esports_load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsLoadMoreItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed.
    // load_more_button is checked first, so when both views are missing that is the one reported.
    missingId: {
      id = R.id.load_more_button;
      Button loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new EsportsLoadMoreItemBinding((FrameLayout) rootView, loadMoreButton, progress);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
