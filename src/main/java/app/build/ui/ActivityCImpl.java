/*
 * Activity-level dependency component that keeps the singleton and activity-retained components it
 * was built from. It hands out builders for fragment components and assembles the view-model
 * factory source that the activity and its fragments use. Its one scoped binding is a ColorRamp
 * made from the activity, created on first request and then reused for the life of this component.
 */
package app.build.ui;

import app.main.MainActivityInjector;

import com.dormetec.fenteria.activity.abs.BaseActivity;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class ActivityCImpl
        implements ActivityComponent,
        MainActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent {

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

        // Id 0 makes ProviderFactory build a ColorRamp from this.activity. DoubleCheck builds it
        // on the first get() and returns that same object afterwards, so every user of this
        // component shares one ColorRamp.
        this.provider = DoubleCheck.provider(new ProviderFactory(this, 0));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new builder that holds the singleton, retained and activity
        // components.
        return new FragmentCBuilder(this.singletonComponent, this.activityRetainedComponent, this);
    }

    /**
     * Returns Hilt's view-model factory source: the view-model classes, with a builder of the
     * view-model component from the singleton and retained components.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // These 22 names match, one for one, the 22 classes that
        // ViewModelCImpl.getHiltViewModelMap maps to its factories, and in the same order as the
        // factory indexes 0 to 21.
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
        // Hilt keys the view models by class; the value false says none is assisted-injected.
        Map<Class<?>, Boolean> viewModelKeys = new HashMap<>();
        // The set and the map are rebuilt, and each class is looked up by name again, on every
        // call. FragmentCImpl forwards its own requests here, so each fragment request repeats
        // this work.
        for (String name : keys) {
            try {
                viewModelKeys.put(Class.forName(name), false);
            } catch (ClassNotFoundException notInTheApp) {
                // a view model whose screen is not part of the app is not offered
            }
        }
        // The view-model builder receives only the singleton and retained components and gets no
        // reference to this activity component.
        ViewModelCBuilder core = new ViewModelCBuilder(this.singletonComponent, this.activityRetainedComponent);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, core);
    }
}
