package com.dormetec.fenteria.summonerlookup.challenges.leaderboard;

import com.dormetec.fenteria.R;
import core.Unit;
import app.functions.ZeroArgFunction;
import app.ui3.FilterSheet;

/**
 * Zero-argument callback for the leaderboard fragment whose kind picks its job: kind 0 builds and
 * returns a region filter sheet, and any other value runs setupLeaderboard and returns
 * Unit.INSTANCE.
 */
public final class RegionDialogProvider implements ZeroArgFunction {
    // Selects which of the two callbacks this instance runs.
    public final int kind;
    public final ChallengeLeaderboardFragment fragment;

    public RegionDialogProvider(ChallengeLeaderboardFragment challengeLeaderboardFragment, int i) {
        this.kind = i;
        this.fragment = challengeLeaderboardFragment;
    }

    @Override
    public final Object invoke() {
        ChallengeLeaderboardFragment challengeLeaderboardFragment = this.fragment;
        switch (this.kind) {
            case 0:
                ChallengeLeaderboardFragment.Companion companion = ChallengeLeaderboardFragment.Companion;
                FilterSheet filterSheet = new FilterSheet(challengeLeaderboardFragment.requireContext());
                filterSheet.setTitle(R.string.region);
                // Each entry is cast to Region, so the list returned here must hold only Region
                // instances; each one adds a label keyed by its id with its name as text.
                for (ChallengeLeaderboardFragment.RegionOrGlobal regionOrGlobal : challengeLeaderboardFragment.getRegions()) {
                    ChallengeLeaderboardFragment.RegionOrGlobal.Region region = (ChallengeLeaderboardFragment.RegionOrGlobal.Region) regionOrGlobal;
                    filterSheet.addLabel(region.getRegionId(), region.getRegionName());
                }
                // The choice made in the sheet goes to a ChallengeLeaderboardCallback of kind 2 on
                // the same fragment.
                filterSheet.filter = new ChallengeLeaderboardCallback(challengeLeaderboardFragment, 2);
                return filterSheet;
            default:
                ChallengeLeaderboardFragment.setupLeaderboard(challengeLeaderboardFragment);
                return Unit.INSTANCE;
        }
    }
}
