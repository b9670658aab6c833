/*
 * Holds the views of the layout for importing a player's game: a FrameLayout root, a ProgressBar,
 * a results RecyclerView, and a suggestions FrameLayout plus its own RecyclerView. There is no
 * inflate or bind, so the caller finds the views and passes them in.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import view.ViewProvider;

/** View binding of layout import_game_from_summoner.xml (the team composition's import of a player's game). */
public final class ImportGameFromSummonerBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final FrameLayout suggestionsContainer;

  @NonNull
  public final RecyclerView suggestionsList;

  public ImportGameFromSummonerBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView resultsList, @NonNull FrameLayout suggestionsContainer,
      @NonNull RecyclerView suggestionsList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.resultsList = resultsList;
    this.suggestionsContainer = suggestionsContainer;
    this.suggestionsList = suggestionsList;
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
}
