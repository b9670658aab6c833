/*
 * One click listener class covers five actions, chosen by the kind code passed with the target
 * object. Each case casts the target to the type its action needs, so a mismatched kind and target
 * throw ClassCastException on click. Kind 0 opens the build details screen with a new build. Kinds
 * 1 and 2, and any value outside 0 to 3, clear a picker's search field. Kind 3 resets a trait
 * adapter's selected levels.
 */
package com.dormetec.fenteria.tft;

import android.view.View;

import com.dormetec.fenteria.library.LibraryManager;
import app.tft.traits.TraitAdapter;


public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Kind 0 expects a TftBuildsFragment, 1 a TftChampionsPickerDialogFragment, 2 a
     * TftItemPickerDialogFragment, 3 a TraitAdapter, and every other value a
     * TftTraitPickerDialogFragment.
     */
    public ClickAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // This one empty list fills all four list fields of the new build.
                java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
                long now = System.currentTimeMillis();
                // Opens the details screen with a blank build stamped with the current library
                // version, with every list empty, both timestamps now and no id yet.
                androidx.navigation.fragment.NavHostFragment.findNavController((TftBuildsFragment) obj).navigate(new TftTabbedFragmentDirections.ActionNavItemTftToTftBuildDetailsFragment(new TftBuild("", LibraryManager.instance.getFullVersion(), "", emptyList, emptyList, emptyList, emptyList, now, now, -1L), true));
                return;
            case 1:
                TftChampionsPickerDialogFragment.Companion companion2 = TftChampionsPickerDialogFragment.Companion;
                ((TftChampionsPickerDialogFragment) obj).getBinding().searchInput.setText("");
                return;
            case 2:
                TftItemPickerDialogFragment.Companion companion3 = TftItemPickerDialogFragment.Companion;
                ((TftItemPickerDialogFragment) obj).getBinding().searchEditText.setText("");
                return;
            case 3:
                TftTeamBuilderFragment.Companion companion4 = TftTeamBuilderFragment.Companion;
                TraitAdapter traitAdapter = (TraitAdapter) obj;
                // Levels are cleared first, so the callback below receives the emptied levels and
                // rebuildItems redraws from them.
                traitAdapter.getSelectedLevels().clear();
                TftSelectionCallback tftSelectionCallback = traitAdapter.getSelectedTrait();
                // The callback is optional; without one, only the clear and the rebuild happen.
                if (tftSelectionCallback != null) {
                    tftSelectionCallback.invoke(traitAdapter.getSelectedLevels());
                }
                traitAdapter.rebuildItems();
                return;
            default:
                TftTraitPickerDialogFragment.Companion companion5 = TftTraitPickerDialogFragment.Companion;
                ((TftTraitPickerDialogFragment) obj).getBinding().searchEdit.setText("");
                return;
        }
    }
}
