/*
 * Binds a spacer list item whose layout is a single View with no children to look up; getRoot and
 * getView both return it.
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

/** View binding of layout esports_space_item.xml, made as Android makes it. */
public final class EsportsSpaceItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final View rootView;

  public EsportsSpaceItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static EsportsSpaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsSpaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToParent true adds the spacer to it and then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.esports_space_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsSpaceItemBinding bind(@NonNull View rootView) {
    // With no children to check, bind only rejects a null view, throwing with the message
    // "rootView". Any View type is accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EsportsSpaceItemBinding(rootView);
  }
}
