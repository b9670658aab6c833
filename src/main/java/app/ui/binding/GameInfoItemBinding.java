/*
 * Turns an inflated game_info_item view tree into typed references. inflate builds the tree, then
 * bind looks up each required child and either constructs the binding or throws an exception
 * naming the first id it could not find. The finished binding returns its LinearLayout root
 * through getRoot for ViewBinding users and through getView for ViewProvider users. Its public
 * fields let a caller fill in the champion, spells, KDA, creep score and seven item slots.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dormetec.fenteria.view.ChampionImageView;

/** View binding of layout game_info_item.xml, made as Android makes it. */
public final class GameInfoItemBinding implements ViewBinding, ViewProvider {
  /**
   * Private, so the root is reached only through getRoot or getView, which return the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChampionImageView championImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView spell1Icon;

  @NonNull
  public final ImageView spell2Icon;

  @NonNull
  public final TextView kdaBreakdownText;

  @NonNull
  public final TextView kdaText;

  @NonNull
  public final TextView csText;

  @NonNull
  public final TextView csPerMinText;

  @NonNull
  public final ImageView item0Icon;

  @NonNull
  public final ImageView item1Icon;

  @NonNull
  public final ImageView item2Icon;

  @NonNull
  public final ImageView item3Icon;

  @NonNull
  public final ImageView item4Icon;

  @NonNull
  public final ImageView item5Icon;

  @NonNull
  public final ImageView item6Icon;

  /**
   * Public, so a caller may also build the binding from views it found itself, skipping the checks
   * in bind.
   */
  public GameInfoItemBinding(@NonNull LinearLayout rootView, @NonNull ChampionImageView championImage, @NonNull TextView nameText, @NonNull ImageView spell1Icon, @NonNull ImageView spell2Icon, @NonNull TextView kdaBreakdownText, @NonNull TextView kdaText, @NonNull TextView csText, @NonNull TextView csPerMinText, @NonNull ImageView item0Icon, @NonNull ImageView item1Icon, @NonNull ImageView item2Icon, @NonNull ImageView item3Icon, @NonNull ImageView item4Icon, @NonNull ImageView item5Icon, @NonNull ImageView item6Icon) {
    this.rootView = rootView;
    this.championImage = championImage;
    this.nameText = nameText;
    this.spell1Icon = spell1Icon;
    this.spell2Icon = spell2Icon;
    this.kdaBreakdownText = kdaBreakdownText;
    this.kdaText = kdaText;
    this.csText = csText;
    this.csPerMinText = csPerMinText;
    this.item0Icon = item0Icon;
    this.item1Icon = item1Icon;
    this.item2Icon = item2Icon;
    this.item3Icon = item3Icon;
    this.item4Icon = item4Icon;
    this.item5Icon = item5Icon;
    this.item6Icon = item6Icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout parameters from a container and
   * is not attached to anything.
   */
  @NonNull
  public static GameInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the parent only supplies layout parameters. When
   * attaching is asked for, addView does it afterwards and throws NullPointerException if parent
   * is null.
   */
  @NonNull
  public static GameInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a tree whose root is a LinearLayout holding all fifteen children. The lookups run in
   * field order, so the first absent id is the one reported.
   */
  @NonNull
  public static GameInfoItemBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup fails it still holds the id that was searched for.
    int id;
    // Any break out of this block skips the constructor call and falls through to the error lines
    // below.
    missingId: {
      id = R.id.champion_image;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view has that id.
      ChampionImageView championImage = ViewBindings.findChildViewById(rootView, id);
      if (championImage == null) {
        break missingId;
      }

      // For example, if the champion image exists but no view has name_text, the block breaks here
      // with id equal to R.id.name_text.
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.spell1_icon;
      ImageView spell1Icon = ViewBindings.findChildViewById(rootView, id);
      if (spell1Icon == null) {
        break missingId;
      }

      id = R.id.spell2_icon;
      ImageView spell2Icon = ViewBindings.findChildViewById(rootView, id);
      if (spell2Icon == null) {
        break missingId;
      }

      id = R.id.kda_breakdown_text;
      TextView kdaBreakdownText = ViewBindings.findChildViewById(rootView, id);
      if (kdaBreakdownText == null) {
        break missingId;
      }

      id = R.id.kda_text;
      TextView kdaText = ViewBindings.findChildViewById(rootView, id);
      if (kdaText == null) {
        break missingId;
      }

      id = R.id.cs_text;
      TextView csText = ViewBindings.findChildViewById(rootView, id);
      if (csText == null) {
        break missingId;
      }

      id = R.id.cs_per_min_text;
      TextView csPerMinText = ViewBindings.findChildViewById(rootView, id);
      if (csPerMinText == null) {
        break missingId;
      }

      id = R.id.item0_icon;
      ImageView item0Icon = ViewBindings.findChildViewById(rootView, id);
      if (item0Icon == null) {
        break missingId;
      }

      id = R.id.item1_icon;
      ImageView item1Icon = ViewBindings.findChildViewById(rootView, id);
      if (item1Icon == null) {
        break missingId;
      }

      id = R.id.item2_icon;
      ImageView item2Icon = ViewBindings.findChildViewById(rootView, id);
      if (item2Icon == null) {
        break missingId;
      }

      id = R.id.item3_icon;
      ImageView item3Icon = ViewBindings.findChildViewById(rootView, id);
      if (item3Icon == null) {
        break missingId;
      }

      id = R.id.item4_icon;
      ImageView item4Icon = ViewBindings.findChildViewById(rootView, id);
      if (item4Icon == null) {
        break missingId;
      }

      id = R.id.item5_icon;
      ImageView item5Icon = ViewBindings.findChildViewById(rootView, id);
      if (item5Icon == null) {
        break missingId;
      }

      id = R.id.item6_icon;
      ImageView item6Icon = ViewBindings.findChildViewById(rootView, id);
      if (item6Icon == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new GameInfoItemBinding((LinearLayout) rootView, championImage, nameText, spell1Icon, spell2Icon, kdaBreakdownText, kdaText, csText, csPerMinText, item0Icon, item1Icon, item2Icon, item3Icon, item4Icon, item5Icon, item6Icon);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/name_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
