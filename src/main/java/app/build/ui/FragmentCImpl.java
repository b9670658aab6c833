package app.build.ui;

import app.adapters.ItemListInjector;
import app.championlist.ChampionsFragmentRunnable;
import app.charts.ChartData2;
import app.charts.ImageRequests;
import app.chunks.ChunkHeader;
import app.components.ComponentBuilderInjector;
import app.components.ComponentDialogInjector;
import app.components.ComponentListInjector;
import app.errors.ErrorInjector;
import app.extractor.ExtractorInput;
import app.headers.ChampionHeaderViewHolder;
import app.labels.LabelsInjector;
import app.offline.CompositionData;
import app.dravonia.ui.FragmentEntryPoint;
import app.retry.RetryListener;
import app.rows.RowsInjector;
import app.runes.RunesInjector;
import app.settings.ListItem;
import app.settings.SettingsDialogInjector;
import app.settings.SettingsFragmentInjector;
import app.tiers.TierListInjector;

import app.champion.ui.ChampionDetailInjector;
import app.champion.ui.ChampionListInjector;
import app.champion.ui.ChampionPageInjector;
import app.champion.ui.ChampionScreenInjector;
import app.champion.ui.ChampionTabInjector;
import app.champion.ui.EmptyMarker;
import app.champion.ui.ItemMarker;
import app.champion.ui.ListItem2;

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
import com.dormetec.fenteria.tft.TftTeamBuilderFragment_GeneratedInjector;
import com.dormetec.fenteria.tft.TftTeamPreviewDialogFragment_GeneratedInjector;

import inject.Provider;
import inject.component.Injectable;
import inject.scope.ScopedProvider;

/**
 * One instance serves every injector and entry-point interface listed here. A fragment injector
 * interface is implemented by this component only if it appears in this list. The class itself has
 * no members beyond the fields and constructor below.
 */
public final class FragmentCImpl
        implements RetryListener,
        ImageRequests,
        ChartData2,
        BuildAnalysisFragment_GeneratedInjector,
        BuildInfographicFragment_GeneratedInjector,
        ChampionBuildDialogFragment_GeneratedInjector,
        ListItem2,
        ChampionScreenInjector,
        ChampionListInjector,
        ChampionDetailInjector,
        ChampionPageInjector,
        ChampionTabInjector,
        EmptyMarker,
        ItemMarker,
        TierListInjector,
        ExtractorInput,
        ComponentBuilderInjector,
        ComponentListInjector,
        ComponentDialogInjector,
        EsportsLeagueStandingsFragment_GeneratedInjector,
        EsportsPlayerMatchHistoryFragment_GeneratedInjector,
        EsportsPlayerFragment_GeneratedInjector,
        EsportsPlayerInfographicConfigurationDialogFragment_GeneratedInjector,
        EsportsPlayerInfographicsFragment_GeneratedInjector,
        RunesInjector,
        ChampionsFragmentRunnable,
        AddChampionMatchupNoteFragment_GeneratedInjector,
        AllMyBuildsFragment_GeneratedInjector,
        MyBuildDetailsFragment_GeneratedInjector,
        CompositionData,
        ItemListInjector,
        LabelsInjector,
        ErrorInjector,
        RowsInjector,
        ChampionHeaderViewHolder,
        SettingsFragmentInjector,
        SettingsDialogInjector,
        ListItem,
        ChunkHeader,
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
        TftTeamBuilderFragment_GeneratedInjector,
        TftTeamPreviewDialogFragment_GeneratedInjector,
        FragmentEntryPoint,
        Injectable {

    // The singleton component backs the provider below.
    public final SingletonCImpl singletonComponent;
    // The activity component this fragment component was created under.
    public final ActivityCImpl activityComponent;
    public final Provider provider;

    public FragmentCImpl(
            SingletonCImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedComponent,
            ActivityCImpl activityParam) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityParam;

        // Id 1 is not 0, so ProviderFactory takes its default branch. That branch casts the module
        // to SingletonCImpl and builds a BinaryIndex from the application context, not the
        // activity. The singleton component must therefore be passed here, not the activity
        // component.
        this.provider = ScopedProvider.wrap(new ProviderFactory(singletonComponent, 1));
    }
}
