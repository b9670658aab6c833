/*
 * Inflates my_build_details.xml and caches its FrameLayout root and twelve child views as final
 * fields for the build details screen. Views are looked up once in the private constructor, and
 * that constructor is reached only through inflate. getView exposes the root to ViewProvider code.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.PerksView;
import com.dormetec.fenteria.view.SkillSequenceView;

import view.ViewProvider;

/** View binding for my_build_details.xml. */
public final class MyBuildDetailsBinding implements ViewProvider {
    public final FrameLayout root;
    public final LinearLayout championLayout;
    public final ImageView championIcon;
    public final TextView buildName;
    public final TextView championName;
    public final ImageView buildTypeIcon;
    public final ImageView summoner1;
    public final ImageView summoner2;
    public final LinearLayout itemsContainer;
    public final SkillSequenceView skillSequenceView;
    public final PerksView perksView;
    public final TextView notesText;
    public final ProgressBar progressBar;

    private MyBuildDetailsBinding(FrameLayout root) {
        this.root = root;
        // ViewBindings.findChildViewById searches the root's children and their subtrees, and
        // gives null for an absent id. Any of these fields can be null if the layout lacks its
        // view.
        championLayout = ViewBindings.findChildViewById(root, R.id.champion_layout);
        championIcon = ViewBindings.findChildViewById(root, R.id.champion_icon);
        buildName = ViewBindings.findChildViewById(root, R.id.build_name);
        championName = ViewBindings.findChildViewById(root, R.id.champion_name);
        buildTypeIcon = ViewBindings.findChildViewById(root, R.id.build_type_icon);
        summoner1 = ViewBindings.findChildViewById(root, R.id.summoner1);
        summoner2 = ViewBindings.findChildViewById(root, R.id.summoner2);
        itemsContainer = ViewBindings.findChildViewById(root, R.id.items_container);
        skillSequenceView = ViewBindings.findChildViewById(root, R.id.skill_sequence_view);
        perksView = ViewBindings.findChildViewById(root, R.id.perks_view);
        notesText = ViewBindings.findChildViewById(root, R.id.notes_text);
        progressBar = ViewBindings.findChildViewById(root, R.id.progress_bar);
    }

    @NonNull
    public static MyBuildDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply the layout params. The
        // result is always the inflated FrameLayout, never the parent.
        View root = inflater.inflate(R.layout.my_build_details, parent, false);
        // Attaching here needs a non-null parent whenever attachToParent is true.
        if (attachToParent) parent.addView(root);
        // The cast requires the layout's root element to be a FrameLayout.
        return new MyBuildDetailsBinding((FrameLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
