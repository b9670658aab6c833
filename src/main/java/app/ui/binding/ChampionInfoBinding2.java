/*
 * Binds the champion info layout, whose root view is itself the RecyclerView, so root and
 * recyclerView always name the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding of layout fragment_champion_info: the champion page's list. */
public final class ChampionInfoBinding2 implements ViewProvider {
    public final RecyclerView root;
    public final RecyclerView recyclerView;

    private ChampionInfoBinding2(RecyclerView root) {
        this.root = root;
        this.recyclerView = root;
    }

    @Override public View getView() {
        return root;
    }

    public static ChampionInfoBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_champion_info, parent, false);
        // The inflater never attaches, so root is the RecyclerView rather than parent. An
        // attaching call needs a non-null parent.
        if (attachToParent) parent.addView(root);
        // The cast throws ClassCastException if the layout's root is not a RecyclerView.
        return new ChampionInfoBinding2((RecyclerView) root);
    }
}
