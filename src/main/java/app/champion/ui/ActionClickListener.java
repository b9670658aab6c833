/*
 * Handles a click on the champion banner with one of two actions. Action 0 shows a message dialog
 * on the banner fragment's parent fragment manager. Any other value starts a view intent built
 * from the running app's package name. Both actions do nothing once the fragment is no longer
 * added, which keeps getParentFragmentManager and requireActivity from being reached on a detached
 * fragment.
 */
package app.champion.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialogs.ArgsFragment;
import app.ui3.DensityUtils;
import app.util.UiHelpers;

import com.dormetec.fenteria.champion_builds.fragments.ChampionBannerController;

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
        // 0 shows the message dialog, and every other action value falls to the default branch.
        switch (this.action) {
            case 0:
                if (fragment.getFragment().isAdded()) {
                    // The message argument is stored as an int under the key "message" and passed
                    // on as given.
                    ArgsFragment argsFragment = UiHelpers.newArgsFragment(UiHelpers.bundleOfInt(2132017654, "message"));
                    FragmentManager fragmentManager = fragment.getFragment().getParentFragmentManager();
                    // The fragment is added under the tag "asdf".
                    argsFragment.show(fragmentManager, "asdf");
                    return;
                }
                return;
            default:
                if (fragment.getFragment().isAdded()) {
                    // Opens the app's store page.
                    android.app.Activity activity = fragment.getFragment().requireActivity();
                    // The package name comes from the activity, so the intent targets whichever
                    // app id is installed.
                    DensityUtils.openIntent(activity, null, new android.content.Intent(android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    return;
                }
                return;
        }
    }
}
