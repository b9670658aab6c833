/*
 * A keyboard action listener for a search field. When the user presses Enter or the Done action,
 * it passes the text of the controller's chip view to the fragment's submitQuery.
 */
package app.composition;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment;
import search.SearchBarController;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final ImportGameFromSummonerFragment fragment;
    public final SearchBarController binding;

    public SearchEditorListener(ImportGameFromSummonerFragment fragment, SearchBarController binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ImportGameFromSummonerFragment fragment = this.fragment;
        SearchBarController binding = this.binding;
        boolean handled = false;
        // IME_NULL arrives with a key event for a hardware Enter key. The ACTION_DOWN check makes
        // the query submit once per press instead of on both key down and key up.
        if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.submitQuery(binding.getChipView().getText().toString());
            handled = true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.submitQuery(binding.getChipView().getText().toString());
            handled = true;
        }
        // Returning true consumes the action, so the default editor handling is skipped. Every
        // other action returns false and is left to the default handling.
        return handled;
    }
}
