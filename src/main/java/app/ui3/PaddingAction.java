/*
 * One-argument action that also serves as a LiveData Observer, with onChanged handing each value
 * to apply2. The constructor used sets kind, and kind decides how the value is read. Kind 0
 * applies window insets to a view as padding, and kind 1 treats the value as a tab position. Both
 * kinds return Unit.
 */
package app.ui3;

import android.view.View;

import app.functions.OneArgFunction;
import app.champion.ui.Refreshable;
import androidx.lifecycle.Observer;

import com.dormetec.fenteria.champion_builds.fragments.ChampionTabFragment;

public final class PaddingAction implements OneArgFunction, Observer<Object> {
    @Override
    public void onChanged(Object o) {
        apply2(o);
    }

    public final int kind;
    public final int offset;
    public final Object target;

    public PaddingAction(View view, int i) {
        this.kind = 0;
        this.target = view;
        this.offset = i;
    }

    public PaddingAction(int i, ChampionTabFragment fragment) {
        this.kind = 1;
        this.offset = i;
        this.target = fragment;
    }

    @Override
    public final Object apply2(Object o) {
        switch (this.kind) {
            case 0:
                ActivityInsets insets = (ActivityInsets) o;
                View view = (View)target;
                // Left and right padding are forced to 0 and offset is added to the bottom inset,
                // e.g. topInset 24, bottomInset 48 and offset 16 give padding (0, 24, 0, 64).
                int i = insets.bottomInset;
                view.setPadding(0, insets.topInset, 0, i + this.offset);
                return kotlin.Unit.INSTANCE;
            default:
                Integer num = (Integer) o;
                // A null position does nothing; otherwise the fragment reacts only when the
                // position equals offset, refreshing if it is Refreshable and then setting up its
                // filter menu if it is a FilterMenuTab.
                if (num != null) {
                    ChampionTabFragment championTabFragment = (ChampionTabFragment) this.target;
                    if (num.intValue() == this.offset && (championTabFragment instanceof Refreshable)) {
                        ((Refreshable) championTabFragment).refresh();
                    }
                    // The selected tab also takes over the shared FAB.
                    if (num.intValue() == this.offset && (championTabFragment instanceof tabs.FilterMenuTab)) {
                        ((tabs.FilterMenuTab) championTabFragment).setupFilterMenu();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
