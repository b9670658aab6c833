package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.LoadingView;
import com.google.android.material.card.MaterialCardView;

import view.ViewProvider;

/** View binding for fragment_add_champion_matchup_note.xml (AddChampionMatchupNoteFragment looks its views up itself). */
public final class AddChampionMatchupNoteBinding implements ViewProvider {
    public final FrameLayout root;
    public final MaterialCardView addNoteCard;
    public final EditText focusHolder;
    public final LoadingView loadingView;
    public final FrameLayout hintLayout;
    public final TextView hintText;
    public final MaterialCardView noteCard;
    public final EditText noteEditText;
    public final FrameLayout saveNoteButton;
    public final TextView noteTextView;
    public final SeekBar ratingSeekBar;
    public final RecyclerView championList;
    public final EditText searchEditText;
    public final TextView ratingText;
    public final LinearLayout noteEditorLayout;

    public AddChampionMatchupNoteBinding(
            FrameLayout root,
            MaterialCardView addNoteCard,
            EditText focusHolder,
            LoadingView loadingView,
            FrameLayout hintLayout,
            TextView hintText,
            MaterialCardView noteCard,
            EditText noteEditText,
            FrameLayout saveNoteButton,
            TextView noteTextView,
            SeekBar ratingSeekBar,
            RecyclerView championList,
            EditText searchEditText,
            TextView ratingText,
            LinearLayout noteEditorLayout) {
        this.root = root;
        this.addNoteCard = addNoteCard;
        this.focusHolder = focusHolder;
        this.loadingView = loadingView;
        this.hintLayout = hintLayout;
        this.hintText = hintText;
        this.noteCard = noteCard;
        this.noteEditText = noteEditText;
        this.saveNoteButton = saveNoteButton;
        this.noteTextView = noteTextView;
        this.ratingSeekBar = ratingSeekBar;
        this.championList = championList;
        this.searchEditText = searchEditText;
        this.ratingText = ratingText;
        this.noteEditorLayout = noteEditorLayout;
    }

    @Override
    public View getView() {
        return root;
    }
}
