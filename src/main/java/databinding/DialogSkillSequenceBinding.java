/*
 * Holds the root LinearLayout, the cancel and ok buttons and the SkillSequenceView as public
 * fields. With no inflate or bind, and no ViewBinding interface, the only source of views is the
 * constructor, so whoever builds it must pass views already found. getView returns the root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.view.SkillSequenceView;

import view.ViewProvider;

/** View binding for dialog_skill_sequence.xml (SkillSequenceDialogFragment looks its views up itself). */
public final class DialogSkillSequenceBinding implements ViewProvider {
    public final LinearLayout rootView;
    public final Button cancelButton;
    public final Button okButton;
    public final SkillSequenceView skillSequenceView;

    public DialogSkillSequenceBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
            @NonNull Button okButton, @NonNull SkillSequenceView skillSequenceView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.skillSequenceView = skillSequenceView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
