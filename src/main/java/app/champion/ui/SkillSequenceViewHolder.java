/*
 * View holder for a SkillSequenceView assigned after construction.
 */
package app.champion.ui;

import android.view.View;

import com.dormetec.fenteria.view.SkillSequenceView;

public final class SkillSequenceViewHolder extends BaseViewHolder {
    public SkillSequenceView skillSequenceView;

    public SkillSequenceViewHolder(View view) {
        super(view);
    }
}
