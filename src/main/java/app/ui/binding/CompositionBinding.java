/*
 * Gives typed access to the composition builder screen's views, from the placeholder and progress
 * bar to the list and import container. inflate inflates the layout and hands its root to bind,
 * which fills the private constructor through findViewById. bind is the only path to an instance.
 * The fields are final and set once, and getRoot and getView return the same FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for fragment_composition.xml (the team composition builder, DrameDexFragment). */
public final class CompositionBinding implements ViewProvider {
    public final FrameLayout root;
    public final LinearLayout placeholder;
    public final LinearLayout animatedLayout;
    public final ProgressBar loadingView;
    public final LinearLayout contentLayout;
    public final LinearLayout compositionLayout;
    public final Button analyzeButton;
    public final FrameLayout championListLayout;
    public final RecyclerView recyclerView;
    public final FrameLayout importGameView;

    private CompositionBinding(FrameLayout root, LinearLayout placeholder, LinearLayout animatedLayout,
            ProgressBar loadingView, LinearLayout contentLayout, LinearLayout compositionLayout, Button analyzeButton,
            FrameLayout championListLayout, RecyclerView recyclerView, FrameLayout importGameView) {
        this.root = root;
        this.placeholder = placeholder;
        this.animatedLayout = animatedLayout;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
        this.compositionLayout = compositionLayout;
        this.analyzeButton = analyzeButton;
        this.championListLayout = championListLayout;
        this.recyclerView = recyclerView;
        this.importGameView = importGameView;
    }

    public FrameLayout getRoot() {
        return root;
    }

    @Override
    public View getView() {
        return root;
    }

    public static CompositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False makes the inflater return the layout root itself. The manual addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_composition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompositionBinding bind(View root) {
        // No lookup is checked, so a missing id leaves that field null. Each findViewById result
        // is cast to its constructor parameter's type, so a view of the wrong class under an id
        // throws ClassCastException here. The root must be a FrameLayout.
        return new CompositionBinding((FrameLayout) root, root.findViewById(R.id.placeholder),
                root.findViewById(R.id.animated_layout), root.findViewById(R.id.loading_view),
                root.findViewById(R.id.content_layout), root.findViewById(R.id.composition_layout),
                root.findViewById(R.id.analyze_button), root.findViewById(R.id.champion_list_layout),
                root.findViewById(R.id.recycler_view), root.findViewById(R.id.import_game_view));
    }
}
