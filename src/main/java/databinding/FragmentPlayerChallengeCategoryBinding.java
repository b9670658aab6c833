/*
 * Binds the player-challenge-category layout, whose only required child is recycler_view inside a
 * FrameLayout root. Either inflate overload inflates the layout and passes its root to bind, which
 * returns the binding or throws if that child is absent.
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
import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout fragment_player_challenge_category.xml, made as Android makes it. */
public final class FragmentPlayerChallengeCategoryBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentPlayerChallengeCategoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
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
  public static FragmentPlayerChallengeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view comes back detached, with no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerChallengeCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails with a NullPointerException on addView.
    View root = inflater.inflate(R.layout.fragment_player_challenge_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerChallengeCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the exception below while id keeps
    // the failing id.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a FrameLayout.
      return new FragmentPlayerChallengeCategoryBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
