/*
 * Fragment-level dependency component that keeps the singleton and activity components it was
 * built from. It stands in for every fragment injector interface it lists, so each of those
 * fragments reaches its injection point through one object. Requests for view-model factories are
 * passed on to the activity component and not answered here. The component's one scoped binding is
 * a BinaryIndex, built from the application context on first request and then reused by everyone
 * holding this component. Other fragment-scoped objects come from the shared singleton component,
 * which all components built from it reach through the same instance.
 */
package app.build.ui;


import app.champion.ui.EmptyMarker;
import app.champion.ui.ItemMarker;

import champion.ChampionsFragmentInjector;
import meta.LolMetaTabbedFragmentInjector;
import com.dormetec.fenteria.build.BuildAnalysisFragment_GeneratedInjector;
import com.dormetec.fenteria.build.BuildInfographicFragment_GeneratedInjector;
import com.dormetec.fenteria.build.ChampionBuildDialogFragment_GeneratedInjector;
import com.dormetec.fenteria.esports.EsportsLeagueStandingsFragment_GeneratedInjector;
import com.dormetec.fenteria.esports.EsportsPlayerMatchHistoryFragment_GeneratedInjector;
import com.dormetec.fenteria.esports.player.EsportsPlayerFragment_GeneratedInjector;
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicConfigurationDialogFragment_GeneratedInjector;
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicsFragment_GeneratedInjector;
import com.dormetec.fenteria.matchups.AddChampionMatchupNoteFragment_GeneratedInjector;
import com.dormetec.fenteria.mybuild.AllMyBuildsFragment_GeneratedInjector;
import com.dormetec.fenteria.mybuild.MyBuildDetailsFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.LeagueListFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.RecentGamesSummaryDialogFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.SummonerProfileFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeInfoDialogFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeRanksDialogFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeTitleInfoDialogFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.challenges.ChallengeTitlesFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengeCategoryFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengesTabbedFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.challenges.leaderboard.ChallengeLeaderboardFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.challenges.overview.PlayerChallengeOverviewFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.currentgame.CurrentGameDialogFragment_GeneratedInjector;
import com.dormetec.fenteria.summonerlookup.match.PlayerBuildsFragment_GeneratedInjector;
import callbacks.ChampionMasteriesComponent;
import observers.PlayerInfographicsComponent;
import com.dormetec.fenteria.tft.TftTeamBuilderFragment_GeneratedInjector;
import com.dormetec.fenteria.tft.TftTeamPreviewDialogFragment_GeneratedInjector;

import javax.inject.Provider;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

/**
 * A fragment reaches its injector by casting this component to its own injector interface. A
 * fragment whose interface is missing from this list fails that cast at run time.
 */
public final class FragmentCImpl
        implements
        BuildAnalysisFragment_GeneratedInjector,
        BuildInfographicFragment_GeneratedInjector,
        ChampionBuildDialogFragment_GeneratedInjector,
        ChampionsFragmentInjector,
        LolMetaTabbedFragmentInjector,
        EmptyMarker,
        ItemMarker,
        EsportsLeagueStandingsFragment_GeneratedInjector,
        EsportsPlayerMatchHistoryFragment_GeneratedInjector,
        EsportsPlayerFragment_GeneratedInjector,
        EsportsPlayerInfographicConfigurationDialogFragment_GeneratedInjector,
        EsportsPlayerInfographicsFragment_GeneratedInjector,
        AddChampionMatchupNoteFragment_GeneratedInjector,
        AllMyBuildsFragment_GeneratedInjector,
        MyBuildDetailsFragment_GeneratedInjector,
        LeagueListFragment_GeneratedInjector,
        RecentGamesSummaryDialogFragment_GeneratedInjector,
        SummonerProfileFragment_GeneratedInjector,
        ChallengeInfoDialogFragment_GeneratedInjector,
        ChallengeRanksDialogFragment_GeneratedInjector,
        ChallengeTitleInfoDialogFragment_GeneratedInjector,
        ChallengeTitlesFragment_GeneratedInjector,
        PlayerChallengeCategoryFragment_GeneratedInjector,
        PlayerChallengesTabbedFragment_GeneratedInjector,
        ChallengeLeaderboardFragment_GeneratedInjector,
        PlayerChallengeOverviewFragment_GeneratedInjector,
        CurrentGameDialogFragment_GeneratedInjector,
        PlayerBuildsFragment_GeneratedInjector,
        ChampionMasteriesComponent,
        PlayerInfographicsComponent,
        TftTeamBuilderFragment_GeneratedInjector,
        TftTeamPreviewDialogFragment_GeneratedInjector,
        infographic.PlayerInfographicComponent,
        injectors.RecommendedBansFragment_GeneratedInjector,
        injectors.BansByPopularityFragment_GeneratedInjector,
        injectors.ChampionSkinsFragment_GeneratedInjector,
        composition.LolCompositionFragmentInjector,
        app.encyclopedia.ui.SkillTooltipDialogFragmentInjector,
        app.encyclopedia.ui.ChampionWithBuildDialogFragmentInjector,
        entrypoints.GuideEntryPoint,
        entrypoints.CountersEntryPoint,
        entrypoints.LintViewHolder,
        entrypoints.ChampionTabbedEntryPoint,
        entrypoints.AramBuildEntryPoint,
        di.DravoNiaComponent,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {

    // The same singleton instance the activity component holds. It supplies the application
    // context for the BinaryIndex and the app-wide cached objects.
    public final SingletonCImpl singletonComponent;
    // The activity component this fragment component was built under; all view-model lookups go
    // through it.
    public final ActivityCImpl activityComponent;
    public final Provider provider;

    public FragmentCImpl(
            SingletonCImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedComponent,
            ActivityCImpl activityParam) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityParam;

        // Id 1 falls to ProviderFactory's default branch, which reads the context from
        // singletonComponent and builds a BinaryIndex; any id other than 0 would do the same.
        // DoubleCheck makes the index once, on the first get(), so each FragmentCImpl owns its own
        // index and reuses it on every later call.
        this.provider = DoubleCheck.provider(new ProviderFactory(singletonComponent, 1));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Passing the request on gives the activity and all its fragments one set of view-model
        // classes and one builder setup. Each call rebuilds that source inside ActivityCImpl.
        return this.activityComponent.getHiltInternalFactoryFactory();
    }
}
