/*
 * Inflates or binds the esports header, a horizontally scrolling row of four required buttons, and
 * holds each button for callers. Both inflate overloads end in bind, which finds every child by id
 * and either builds the binding or throws an error naming the first missing id. getRoot and
 * getView return the same scroll view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding of layout esports_header.xml, made as Android makes it. */
public final class EsportsHeaderBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final Button scheduleButton;

  @NonNull
  public final Button spoilerButton;

  @NonNull
  public final Button streamsButton;

  @NonNull
  public final Button streamsRow;

  public EsportsHeaderBinding(@NonNull HorizontalScrollView rootView, @NonNull Button scheduleButton, @NonNull Button spoilerButton, @NonNull Button streamsButton, @NonNull Button streamsRow) {
    this.rootView = rootView;
    this.scheduleButton = scheduleButton;
    this.spoilerButton = spoilerButton;
    this.streamsButton = streamsButton;
    this.streamsRow = streamsRow;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  /**
   * The one-argument form inflates with no parent and does not attach, so the root's layout_*
   * attributes are not turned into layout params.
   */
  @NonNull
  public static EsportsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the root's layout_* attributes as params for that
    // parent. The addView below attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.esports_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first view not found. With
    // schedule_button present but spoiler_button and streams_row both missing, the error names
    // spoiler_button.
    missingId: {
      id = R.id.schedule_button;
      Button scheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.spoiler_button;
      Button spoilerButton = ViewBindings.findChildViewById(rootView, id);
      if (spoilerButton == null) {
        break missingId;
      }

      id = R.id.streams_button;
      Button streamsButton = ViewBindings.findChildViewById(rootView, id);
      if (streamsButton == null) {
        break missingId;
      }

      id = R.id.streams_row;
      Button streamsRow = ViewBindings.findChildViewById(rootView, id);
      if (streamsRow == null) {
        break missingId;
      }

      return new EsportsHeaderBinding((HorizontalScrollView) rootView, scheduleButton, spoilerButton, streamsButton, streamsRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
