/*
 * Holds the fourteen views of the add-or-edit build screen so callers reach them through fields
 * instead of repeated lookups. Unlike the inflating bindings here, it has no inflate or bind
 * method: whoever constructs it must already have found each view and pass them in, and the
 * constructor only stores them. getView hands back the root frame so the binding can stand
 * wherever a ViewProvider is expected.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.view.PerksView;
import com.dormetec.fenteria.view.SkillSequenceView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import view.ViewProvider;

/** View binding for add_or_edit_build.xml (AddOrEditBuildFragment looks its views up itself). */
public final class AddOrEditBuildBinding implements ViewProvider {
    public final FrameLayout root;
    public final MaterialButton button;
    public final TextInputEditText nameText;
    public final TextInputEditText notesText;
    public final Button button1;
    public final RecyclerView recyclerView;
    public final PerksView perksView;
    public final ProgressBar progressBar;
    public final LinearLayout buildTypeLayout;
    public final SkillSequenceView skillSequenceView;
    public final FrameLayout summoner1Frame;
    public final ImageView summoner1Icon;
    public final FrameLayout summoner2Frame;
    public final ImageView summoner2Icon;

    public AddOrEditBuildBinding(@NonNull FrameLayout root, @NonNull MaterialButton button,
            @NonNull TextInputEditText nameText, @NonNull TextInputEditText notesText, @NonNull Button button1,
            @NonNull RecyclerView recyclerView, @NonNull PerksView perksView, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout buildTypeLayout, @NonNull SkillSequenceView skillSequenceView,
            @NonNull FrameLayout summoner1Frame, @NonNull ImageView summoner1Icon,
            @NonNull FrameLayout summoner2Frame, @NonNull ImageView summoner2Icon) {
        this.root = root;
        this.button = button;
        this.nameText = nameText;
        this.notesText = notesText;
        this.button1 = button1;
        this.recyclerView = recyclerView;
        this.perksView = perksView;
        this.progressBar = progressBar;
        this.buildTypeLayout = buildTypeLayout;
        this.skillSequenceView = skillSequenceView;
        this.summoner1Frame = summoner1Frame;
        this.summoner1Icon = summoner1Icon;
        this.summoner2Frame = summoner2Frame;
        this.summoner2Icon = summoner2Icon;
    }

    /**
     * Returns root, the same FrameLayout passed first to the constructor.
     */
    @Override
    public View getView() {
        return root;
    }
}
