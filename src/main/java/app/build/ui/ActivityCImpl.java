package app.build.ui;

import app.holders.TaggedPair;
import app.main.MainActivityInjector;
import app.dravonia.ui.ActivityEntryPoint;
import app.settings.SettingsActivityInjector;

import com.dormetec.fenteria.activity.abs.BaseActivity;
import com.google.common.collect.ImmutableSet;

import inject.Provider;
import inject.component.Injectable;
import inject.manager.ActivityBuilderEntryPoint;
import inject.scope.ScopedProvider;

/**
 * Per-activity component. It keeps the singleton and retained components it was built from, and
 * the activity itself.
 */
public final class ActivityCImpl
        implements MainActivityInjector,
        SettingsActivityInjector,
        ActivityEntryPoint,
        ActivityBuilderEntryPoint,
        Injectable {

    public final ActivityCImpl self = this;
    public final SingletonCImpl singletonComponent;
    public final ActivityRetainedCImpl activityRetainedComponent;
    public final BaseActivity activity;
    public final Provider provider;

    public ActivityCImpl(
            SingletonCImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedComponent,
            BaseActivity activityParam) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activityParam;

        // ProviderFactory id 0 casts its module to ActivityCImpl, so this instance must be the
        // module here. The provider then builds a ColorRamp from this activity.
        this.provider = ScopedProvider.wrap(new ProviderFactory(this, 0));
    }

    /**
     * Returns the view-model class names paired with the singleton and retained components.
     */
    public final TaggedPair viewModelFactories() {
        // The names are fully qualified strings, not class references, so a renamed or moved view
        // model needs its entry edited here. They are sorted by simple class name. There are 22
        // entries, the same count as the factories ViewModelCImpl creates. ImmutableSet keeps only
        // the first of any duplicate.
        ImmutableSet<String> keys = ImmutableSet.of("com.dormetec.fenteria.dev.AppHealthCheckViewModel"
, "com.dormetec.fenteria.build.BuildAnalysisViewModel"
, "com.dormetec.fenteria.build.BuildInfographicViewModel"
, "com.dormetec.fenteria.summonerlookup.challenges.leaderboard.ChallengeLeaderboardViewModel"
, "com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoViewModel"
, "com.dormetec.fenteria.champions_screen.ChampionsFragmentViewModel"
, "com.dormetec.fenteria.encyclopedia.EncyclopediaViewModel"
, "com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicConfigurationViewModel"
, "com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicsViewModel"
, "com.dormetec.fenteria.champion_builds.GuideViewModel"
, "com.dormetec.fenteria.lol_composition.DrameDexViewModel"
, "com.dormetec.fenteria.lol_meta.LolMetaViewModel"
, "com.dormetec.fenteria.activity.MainActivityViewModel"
, "com.dormetec.fenteria.offline.OfflineDownloadViewModel"
, "com.dormetec.fenteria.summonerlookup.challenges.overview.PlayerChallengeOverviewViewModel"
, "com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengesViewModel"
, "com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationViewModel"
, "com.dormetec.fenteria.player.infographic.PlayerInfographicViewModel"
, "com.dormetec.fenteria.player.infographics.PlayerInfographicsViewModel"
, "com.dormetec.fenteria.prefs.SettingsNavBarViewModel"
, "com.dormetec.fenteria.dev.fixers.skill.SkillFixerViewModel"
, "com.dormetec.fenteria.summonerlookup.SummonerLookupViewModel");
        TaggedPair core = new TaggedPair(this.singletonComponent, this.activityRetainedComponent, 5, false);
        return new TaggedPair(keys, core, 20, false);
    }
}
