/*
 * Binds the configuration dialog layout: a FrameLayout root holding a ScrollView of content, two
 * RecyclerViews named profile and splash, the check boxes highestKdaCheckBox and
 * highestWrCheckBox, cancel and save buttons, and a LoadingView. Inflation always goes through
 * bind, which looks up the eight children in declaration order and hands them to the private
 * constructor. A binding therefore exists only when every view was found. Callers read the views
 * through the public final fields, and getRoot and getView return the same FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;
import view.ViewProvider;

/** View binding of layout dialog_esports_player_infographic_configuration.xml, made as Android makes it. */
public final class DialogEsportsPlayerInfographicConfigurationBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final RecyclerView profileRecyclerView;

  @NonNull
  public final RecyclerView splashRecyclerView;

  @NonNull
  public final CheckBox highestKdaCheckBox;

  @NonNull
  public final CheckBox highestWrCheckBox;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LoadingView loadingView;

  private DialogEsportsPlayerInfographicConfigurationBinding(@NonNull FrameLayout rootView, @NonNull ScrollView contentScrollView, @NonNull RecyclerView profileRecyclerView, @NonNull RecyclerView splashRecyclerView, @NonNull CheckBox highestKdaCheckBox, @NonNull CheckBox highestWrCheckBox, @NonNull Button cancelButton, @NonNull Button saveButton, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.profileRecyclerView = profileRecyclerView;
    this.splashRecyclerView = splashRecyclerView;
    this.highestKdaCheckBox = highestKdaCheckBox;
    this.highestWrCheckBox = highestWrCheckBox;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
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
  public static DialogEsportsPlayerInfographicConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the XML's root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEsportsPlayerInfographicConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout parameters. The explicit addView below is what attaches, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_esports_player_infographic_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEsportsPlayerInfographicConfigurationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor's parameters. The first one that returns
    // null breaks out with id still set to that child's id, and the remaining lookups are skipped.
    missingId: {
      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }
      id = R.id.profileRecyclerView;
      RecyclerView profileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerView == null) {
        break missingId;
      }
      id = R.id.splashRecyclerView;
      RecyclerView splashRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (splashRecyclerView == null) {
        break missingId;
      }
      id = R.id.highestKdaCheckBox;
      CheckBox highestKdaCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (highestKdaCheckBox == null) {
        break missingId;
      }
      id = R.id.highestWrCheckBox;
      CheckBox highestWrCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (highestWrCheckBox == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeed; the root must be a FrameLayout or the cast
      // throws.
      return new DialogEsportsPlayerInfographicConfigurationBinding((FrameLayout) rootView, contentScrollView, profileRecyclerView, splashRecyclerView, highestKdaCheckBox, highestWrCheckBox, cancelButton, saveButton, loadingView);
    }
    // Converts the numeric id into its resource name so the NullPointerException message names the
    // view the layout lacks; for example, it names the saveButton id when that button is absent
    // from the XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
