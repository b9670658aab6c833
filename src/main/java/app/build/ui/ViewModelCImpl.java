/*
 * View-model-level dependency component built from the singleton component and a SavedStateHandle.
 * It keeps twenty-two ViewModelFactory objects, each given its index and this component, and
 * publishes them keyed by view-model class for Hilt's factory to look up. No view model is
 * registered for assisted creation, so the assisted map is empty. It also offers a helper that
 * builds a BuildAnalyzer from cached singleton objects.
 */
package app.build.ui;

import compat.BundleUtils;


import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.dormetec.fenteria.champions_screen.ChampionsFragmentViewModel;
import com.dormetec.fenteria.dev.fixers.skill.SkillFixerViewModel;
import com.dormetec.fenteria.summonerlookup.SummonerLookupViewModel;



import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelCImpl
        implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {

    /**
     * Source of the application context and the cached singletons that createBuildAnalyzer uses.
     */
    public final SingletonCImpl singletonComponent;
    /**
     * Saved state passed in at creation; the factories can reach it through the component
     * reference they hold.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * The factory with index n serves the class paired with it in getHiltViewModelMap. Apart from
     * the index, every factory gets identical arguments.
     */
    public final ViewModelFactory viewModelProvider0;
    public final ViewModelFactory viewModelProvider1;
    public final ViewModelFactory viewModelProvider2;
    public final ViewModelFactory viewModelProvider3;
    public final ViewModelFactory viewModelProvider4;
    public final ViewModelFactory viewModelProvider5;
    public final ViewModelFactory viewModelProvider6;
    public final ViewModelFactory viewModelProvider7;
    public final ViewModelFactory viewModelProvider8;
    public final ViewModelFactory viewModelProvider9;
    public final ViewModelFactory viewModelProvider10;
    public final ViewModelFactory viewModelProvider11;
    public final ViewModelFactory viewModelProvider12;
    public final ViewModelFactory viewModelProvider13;
    public final ViewModelFactory viewModelProvider14;
    public final ViewModelFactory viewModelProvider15;
    public final ViewModelFactory viewModelProvider16;
    public final ViewModelFactory viewModelProvider17;
    public final ViewModelFactory viewModelProvider18;
    public final ViewModelFactory viewModelProvider19;
    public final ViewModelFactory viewModelProvider20;
    public final ViewModelFactory viewModelProvider21;

    public ViewModelCImpl(
            SingletonCImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedComponent,
            SavedStateHandle savedStateHandle) {
        this.singletonComponent = singletonComponent;
        this.savedStateHandle = savedStateHandle;

        // All twenty-two factories are made eagerly, indexes 0 to 21, and each holds this
        // component.
        this.viewModelProvider0 = new ViewModelFactory(singletonComponent, this, 0);
        this.viewModelProvider1 = new ViewModelFactory(singletonComponent, this, 1);
        this.viewModelProvider2 = new ViewModelFactory(singletonComponent, this, 2);
        this.viewModelProvider3 = new ViewModelFactory(singletonComponent, this, 3);
        this.viewModelProvider4 = new ViewModelFactory(singletonComponent, this, 4);
        this.viewModelProvider5 = new ViewModelFactory(singletonComponent, this, 5);
        this.viewModelProvider6 = new ViewModelFactory(singletonComponent, this, 6);
        this.viewModelProvider7 = new ViewModelFactory(singletonComponent, this, 7);
        this.viewModelProvider8 = new ViewModelFactory(singletonComponent, this, 8);
        this.viewModelProvider9 = new ViewModelFactory(singletonComponent, this, 9);
        this.viewModelProvider10 = new ViewModelFactory(singletonComponent, this, 10);
        this.viewModelProvider11 = new ViewModelFactory(singletonComponent, this, 11);
        this.viewModelProvider12 = new ViewModelFactory(singletonComponent, this, 12);
        this.viewModelProvider13 = new ViewModelFactory(singletonComponent, this, 13);
        this.viewModelProvider14 = new ViewModelFactory(singletonComponent, this, 14);
        this.viewModelProvider15 = new ViewModelFactory(singletonComponent, this, 15);
        this.viewModelProvider16 = new ViewModelFactory(singletonComponent, this, 16);
        this.viewModelProvider17 = new ViewModelFactory(singletonComponent, this, 17);
        this.viewModelProvider18 = new ViewModelFactory(singletonComponent, this, 18);
        this.viewModelProvider19 = new ViewModelFactory(singletonComponent, this, 19);
        this.viewModelProvider20 = new ViewModelFactory(singletonComponent, this, 20);
        this.viewModelProvider21 = new ViewModelFactory(singletonComponent, this, 21);
    }

    /** The view-model class each factory builds, as Hilt's view-model factory looks them up. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // Builds a new HashMap on each call. The raw (Provider) casts fit each factory into the
        // map's value type without generic checks.
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
        map.put(com.dormetec.fenteria.dev.AppHealthCheckViewModel.class, (Provider) this.viewModelProvider0);
        map.put(com.dormetec.fenteria.build.BuildAnalysisViewModel.class, (Provider) this.viewModelProvider1);
        map.put(com.dormetec.fenteria.build.BuildInfographicViewModel.class, (Provider) this.viewModelProvider2);
        map.put(com.dormetec.fenteria.summonerlookup.challenges.leaderboard.ChallengeLeaderboardViewModel.class, (Provider) this.viewModelProvider3);
        map.put(com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoViewModel.class, (Provider) this.viewModelProvider4);
        map.put(ChampionsFragmentViewModel.class, (Provider) this.viewModelProvider5);
        map.put(com.dormetec.fenteria.encyclopedia.EncyclopediaViewModel.class, (Provider) this.viewModelProvider6);
        map.put(com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicConfigurationViewModel.class, (Provider) this.viewModelProvider7);
        map.put(com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicsViewModel.class, (Provider) this.viewModelProvider8);
        map.put(com.dormetec.fenteria.champion_builds.GuideViewModel.class, (Provider) this.viewModelProvider9);
        map.put(com.dormetec.fenteria.lol_composition.DrameDexViewModel.class, (Provider) this.viewModelProvider10);
        map.put(com.dormetec.fenteria.lol_meta.LolMetaViewModel.class, (Provider) this.viewModelProvider11);
        map.put(com.dormetec.fenteria.activity.MainActivityViewModel.class, (Provider) this.viewModelProvider12);
        map.put(com.dormetec.fenteria.offline.OfflineDownloadViewModel.class, (Provider) this.viewModelProvider13);
        map.put(com.dormetec.fenteria.summonerlookup.challenges.overview.PlayerChallengeOverviewViewModel.class, (Provider) this.viewModelProvider14);
        map.put(com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengesViewModel.class, (Provider) this.viewModelProvider15);
        // Only the put order differs here. The pairings (16 configuration, 17 infographic, 18
        // infographics) match the positions of those names in ActivityCImpl's list.
        map.put(com.dormetec.fenteria.player.infographics.PlayerInfographicsViewModel.class, (Provider) this.viewModelProvider18);
        map.put(com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationViewModel.class, (Provider) this.viewModelProvider16);
        map.put(com.dormetec.fenteria.player.infographic.PlayerInfographicViewModel.class, (Provider) this.viewModelProvider17);
        map.put(com.dormetec.fenteria.prefs.SettingsNavBarViewModel.class, (Provider) this.viewModelProvider19);
        map.put(SkillFixerViewModel.class, (Provider) this.viewModelProvider20);
        map.put(SummonerLookupViewModel.class, (Provider) this.viewModelProvider21);
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Empty, which fits the false flag ActivityCImpl records for every view-model class.
        return Collections.emptyMap();
    }

    /** A BuildAnalyzer from the application context and the shared StaticDataLoader. */
    public com.dormetec.fenteria.build.BuildAnalyzer createBuildAnalyzer() {
        // The context comes from the AppContextModule, and the StaticDataLoader is the singleton's
        // cached daoProvider object (id 2). Every BuildAnalyzer made here therefore shares one
        // loader with the rest of the app.
        SingletonCImpl singleton = this.singletonComponent;
        android.content.Context context = singleton.applicationContextModule.context;
        BundleUtils.checkNotNull(context);
        app.build.StaticDataLoader staticDataLoader = (app.build.StaticDataLoader) singleton.daoProvider.get();
        return new com.dormetec.fenteria.build.BuildAnalyzer(context, staticDataLoader);
    }
}
