/*
 * Button listener for the skill sequence dialog, where each button gets its own instance told
 * apart by kind.
 */
package com.dormetec.fenteria.mybuild;

import android.view.View;

/**
 * Kind 0 dismisses the dialog. Any other kind submits the skill sequence of the captured
 * fragment.
 */
public final class SkillSequenceClickListener implements View.OnClickListener {
    public final int kind;
    public final SkillSequenceDialogFragment fragment;

    public SkillSequenceClickListener(SkillSequenceDialogFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The fragment is read once before the switch, so both branches act on the same dialog
        // instance.
        SkillSequenceDialogFragment skillSequenceDialogFragment = this.fragment;
        switch (this.kind) {
            case 0:
                SkillSequenceDialogFragment.Companion companion = SkillSequenceDialogFragment.Companion;
                skillSequenceDialogFragment.dismiss();
                return;
            default:
                // The static submitSkillSequence receives the dialog explicitly, and any closing
                // of the dialog after submitting is left to that method.
                SkillSequenceDialogFragment.submitSkillSequence(skillSequenceDialogFragment);
                return;
        }
    }
}
