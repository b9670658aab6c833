package app.champion.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialogs.ArgsFragment;
import app.fragment.TransactionHelper;
import app.ui3.DensityUtils;
import app.ui3.LazyValue;
import app.util.UiHelpers;

import com.dormetec.fenteria.champion_builds.fragments.ChampionBannerController;

/**
 * Action 0 shows an ArgsFragment with a "message" argument. Any other action value calls
 * DensityUtils.open instead.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ChampionBannerController fragment;

    public ActionClickListener(ChampionBannerController controller, int action) {
        this.action = action;
        this.fragment = controller;
    }

    @Override
    public final void onClick(View view) {
        ChampionBannerController fragment = this.fragment;
        switch (this.action) {
            case 0:
                // Nothing happens unless S() on the inner fragment returns true. The same guard
                // applies to the other branch.
                if (fragment.fragment.isAdded()) {
                    ArgsFragment argsFragment = UiHelpers.newArgsFragment(UiHelpers.bundleOfInt(2132017654, "message"));
                    FragmentManager fragmentManager = fragment.fragment.y();
                    androidx.fragment.app.a_2 transaction = TransactionHelper.newTransaction(fragmentManager, fragmentManager);
                    // The fragment is added under the tag "asdf", and the transaction is then
                    // committed through g.
                    transaction.i(0, argsFragment, "asdf", 1);
                    transaction.g(true, true);
                    return;
                }
                return;
            default:
                if (fragment.fragment.isAdded()) {
                    LazyValue lazyValue = DensityUtils.lazyValue;
                    DensityUtils.open(fragment.fragment.requireActivity());
                    return;
                }
                return;
        }
    }
}
