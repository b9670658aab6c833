/*
 * Turns an item_esports_game view tree into nineteen typed child references plus its FrameLayout
 * root. inflate creates the tree and hands it to bind, which looks up each child in a fixed order.
 * bind builds the binding only when every lookup succeeds, and otherwise throws with the resource
 * name of the first absent id. The private constructor leaves inflate and bind as the only ways
 * in, and the root is served to ViewBinding and ViewProvider callers alike.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding of layout item_esports_game.xml, made as Android makes it. */
public final class ItemEsportsGameBinding implements ViewBinding, ViewProvider {
  /**
   * Kept private; getRoot and getView both return it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as a plain View, so any view class at result_indicator satisfies the lookup.
   */
  @NonNull
  public final View resultIndicator;

  @NonNull
  public final ImageView champion;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView spell1;

  @NonNull
  public final ImageView spell2;

  @NonNull
  public final ImageView item0;

  @NonNull
  public final ImageView item1;

  @NonNull
  public final ImageView item2;

  @NonNull
  public final ImageView item3;

  @NonNull
  public final ImageView item4;

  @NonNull
  public final ImageView item5;

  @NonNull
  public final ImageView item6;

  /**
   * The opponent champion image has its own field next to this FrameLayout, and both ids must
   * exist for bind to succeed.
   */
  @NonNull
  public final FrameLayout opponentChampionButton;

  @NonNull
  public final ImageView opponentChampion;

  /**
   * Private, so views reach a binding only through bind, and every field is therefore non-null
   * once an instance exists.
   */
  private ItemEsportsGameBinding(@NonNull FrameLayout rootView, @NonNull TextView statusText, @NonNull LinearLayout content, @NonNull View resultIndicator, @NonNull ImageView champion, @NonNull TextView playerName, @NonNull TextView result, @NonNull TextView kda, @NonNull TextView date, @NonNull ImageView spell1, @NonNull ImageView spell2, @NonNull ImageView item0, @NonNull ImageView item1, @NonNull ImageView item2, @NonNull ImageView item3, @NonNull ImageView item4, @NonNull ImageView item5, @NonNull ImageView item6, @NonNull FrameLayout opponentChampionButton, @NonNull ImageView opponentChampion) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.content = content;
    this.resultIndicator = resultIndicator;
    this.champion = champion;
    this.playerName = playerName;
    this.result = result;
    this.kda = kda;
    this.date = date;
    this.spell1 = spell1;
    this.spell2 = spell2;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.opponentChampionButton = opponentChampionButton;
    this.opponentChampion = opponentChampion;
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
   * Creates the tree with no container, so the root has no layout parameters from a parent and is
   * not attached.
   */
  @NonNull
  public static ItemEsportsGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout parameters. Attaching is a later addView, so
   * attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static ItemEsportsGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_esports_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first absent child. The lookups follow field order, and the thrown message names
   * that id.
   */
  @NonNull
  public static ItemEsportsGameBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it names the view that was missing.
    int id;
    // A break leaves this block without reaching the constructor and continues at the error lines
    // below.
    missingId: {
      id = R.id.status_text;
      // findChildViewById looks inside the children of rootView, not rootView itself, and gives
      // null when no view has the id.
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.result_indicator;
      View resultIndicator = ViewBindings.findChildViewById(rootView, id);
      if (resultIndicator == null) {
        break missingId;
      }

      id = R.id.champion;
      ImageView champion = ViewBindings.findChildViewById(rootView, id);
      if (champion == null) {
        break missingId;
      }

      id = R.id.player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.spell1;
      ImageView spell1 = ViewBindings.findChildViewById(rootView, id);
      if (spell1 == null) {
        break missingId;
      }

      id = R.id.spell2;
      ImageView spell2 = ViewBindings.findChildViewById(rootView, id);
      if (spell2 == null) {
        break missingId;
      }

      // For example, if status_text through spell2 are all found but item0 is not, id stays
      // R.id.item0 and the exception reports item0.
      id = R.id.item0;
      ImageView item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = R.id.item1;
      ImageView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      ImageView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      ImageView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      ImageView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      ImageView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6;
      ImageView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.opponent_champion_button;
      FrameLayout opponentChampionButton = ViewBindings.findChildViewById(rootView, id);
      if (opponentChampionButton == null) {
        break missingId;
      }

      id = R.id.opponent_champion;
      ImageView opponentChampion = ViewBindings.findChildViewById(rootView, id);
      if (opponentChampion == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views; the cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new ItemEsportsGameBinding((FrameLayout) rootView, statusText, content, resultIndicator, champion, playerName, result, kda, date, spell1, spell2, item0, item1, item2, item3, item4, item5, item6, opponentChampionButton, opponentChampion);
    }
    // Converts the numeric id into a package:type/entry string for the message, for example one
    // ending in id/item0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
