/*
 * Zero-argument task that runs one of eleven jobs on a target object, chosen by kind. Kind 0
 * returns the three trait hexagon views of a champion row, and kind 1 returns createTraitIcon's
 * result for the picker adapter. Kind 2 returns the result of leaving edit mode on a build details
 * screen, and kind 3 starts loading saved builds from the database. The remaining kinds run a
 * screen's setup or loading step and return Unit. Each case casts the target, so its type must
 * match kind.
 */
package com.dormetec.fenteria.tft;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import databinding.ChampionItemBinding;
import com.dormetec.fenteria.library.LibraryManager;
import com.dormetec.fenteria.view.HexagonView;

public final class TaskRunner implements Function0<Object> {
    public final int kind;
    public final Object target;

    public TaskRunner(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // Always runs the trait picker setup task; the bundle is not used.
    public TaskRunner(TftTraitPickerDialogFragment tftTraitPickerDialogFragment, Bundle bundle) {
        this.kind = 8;
        this.target = tftTraitPickerDialogFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                TftChampionsFragment.TftChampionViewHolder tftChampionViewHolder = (TftChampionsFragment.TftChampionViewHolder) obj;
                ChampionItemBinding binding = tftChampionViewHolder.getBinding();
                ChampionItemBinding binding2 = tftChampionViewHolder.getBinding();
                ChampionItemBinding binding3 = tftChampionViewHolder.getBinding();
                HexagonView hexagonView = binding2.trait2;
                HexagonView hexagonView2 = binding3.trait3;
                // The list keeps the order trait1, trait2, trait3, so index 0 is the first trait
                // slot.
                return kotlin.collections.CollectionsKt.listOf(new HexagonView[]{binding.trait1, hexagonView, hexagonView2});
            case 1:
                return TftChampionsPickerDialogFragment.createTraitIcon((TftChampionsPickerDialogFragment.ChampionsAdapter) obj);
            case 2:
                // Both flags are false, and exitEditMode's own return value is handed back instead
                // of Unit.
                return ((TftBuildDetailsFragment) obj).exitEditMode(false, false);
            case 3:
                TftBuildsFragment tftBuildsFragment = (TftBuildsFragment) obj;
                LibraryManager libraryManager = LibraryManager.instance;
                // A kind 1 listener receives the loaded list and passes it to
                // TftBuildsFragment.Companion.updateBuilds once the database helper calls back.
                TftBuildsFragmentListener tftBuildsFragmentListener = new TftBuildsFragmentListener(tftBuildsFragment, 1);
                libraryManager.getDbHelper().loadTftBuilds(tftBuildsFragmentListener);
                return unit;
            case 4:
                TftChampionsFragment.Companion.setupList((TftChampionsFragment) obj);
                return unit;
            case 5:
                ((TftItemsFragment) obj).setUpRecyclerView();
                return unit;
            case 6:
                ((TftTeamBuilderFragment) obj).initViews();
                return unit;
            case 7:
                TftTeamPreviewDialogFragment.Companion companion = TftTeamPreviewDialogFragment.Companion;
                TftTeamPreviewDialogFragment tftTeamPreviewDialogFragment = (TftTeamPreviewDialogFragment) obj;
                // The preview is filled only when a binding exists. Posting to the root view runs
                // the work later from the UI thread's message queue, not inside this call.
                if (tftTeamPreviewDialogFragment.hasBinding()) {
                    tftTeamPreviewDialogFragment.getBinding().root.post(() -> tftTeamPreviewDialogFragment.populateTeamPreview());
                }
                return unit;
            case 8:
                ((TftTraitPickerDialogFragment) obj).setupUi();
                return unit;
            case 9:
                ((TftTraitScoreMultiplierSetterDialogFragment) obj).initViews();
                return unit;
            // Any kind above 9 or below 0 lands here and expects a TftTraitsFragment.
            default:
                ((TftTraitsFragment) obj).loadTraits();
                return unit;
        }
    }
}
