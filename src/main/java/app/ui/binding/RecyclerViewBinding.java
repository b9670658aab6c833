/*
 * Binds recycler_view, a layout whose root element is itself the RecyclerView. rootView and
 * recyclerView therefore end up as one object. The inflate overloads inflate without attaching and
 * pass the result to bind, which casts the root. No child lookup takes place, so the only failures
 * are a null root or a root of the wrong type.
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
import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout recycler_view.xml, made as Android makes it. */
public final class RecyclerViewBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerViewBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the list gets no parent-generated layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewBinding bind(@NonNull View rootView) {
    // The parameter is annotated @NonNull, but Java callers can still pass null; this throws with
    // the parameter's name instead of failing later inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view is not a RecyclerView. On success the same
    // object fills both constructor arguments.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new RecyclerViewBinding(recyclerView, recyclerView);
  }
}
