/*
 * Application-wide dependency component that holds the application context module and seventeen
 * providers for the app's shared data sources, stores and services. Every provider is created
 * through SwitchingProvider by a numeric id, then wrapped so that it builds its object lazily and
 * caches it. Activity-retained components are built from this component, and each one receives
 * this instance.
 */
package app.build.ui;

import javax.inject.Provider;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;

import java.util.Collections;
import java.util.Set;
import inject.modules.AppContextModule;
import dagger.internal.DoubleCheck;

public final class SingletonCImpl
        implements SingletonComponent,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {

    public final SingletonCImpl self = this;
    public final AppContextModule applicationContextModule;
    /**
     * The field names do not match what the ids build. This one yields a FreeChampionStore,
     * userSettingsProvider an OfflineStorage, networkProvider NavBarPrefs, prefsProvider
     * ChampionSettingsItems, metaProvider a LolMetaRepository and playerProvider an
     * InfographicApi.
     */
    public final Provider settingsStore;
    public final Provider dbProvider;
    public final Provider daoProvider;
    public final Provider repositoryProvider;
    public final Provider cacheProvider;
    public final Provider mapperProvider;
    public final Provider parserProvider;
    public final Provider converterProvider;
    public final Provider gameDataProvider;
    public final Provider customUserDataDbHelper;
    public final Provider serviceProvider;
    public final Provider libraryProvider;
    public final Provider userSettingsProvider;
    public final Provider networkProvider;
    public final Provider prefsProvider;
    public final Provider metaProvider;
    public final Provider playerProvider;

    public SingletonCImpl(AppContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;

        // DoubleCheck builds each object on the first get() and returns it for the life of this
        // component. The ids are not in field order (libraryProvider is 1, daoProvider 2,
        // dbProvider 3), and SwitchingProvider reads these fields back by name, so each field must
        // keep the id its case expects. No get() may run inside this constructor, because a case
        // could read a field that is not yet assigned.
        this.settingsStore = DoubleCheck.provider(new SwitchingProvider(this, 0));
        this.dbProvider = DoubleCheck.provider(new SwitchingProvider(this, 3));
        this.daoProvider = DoubleCheck.provider(new SwitchingProvider(this, 2));
        this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 4));
        this.cacheProvider = DoubleCheck.provider(new SwitchingProvider(this, 5));
        this.mapperProvider = DoubleCheck.provider(new SwitchingProvider(this, 6));
        this.parserProvider = DoubleCheck.provider(new SwitchingProvider(this, 7));
        this.converterProvider = DoubleCheck.provider(new SwitchingProvider(this, 8));
        this.gameDataProvider = DoubleCheck.provider(new SwitchingProvider(this, 9));
        this.customUserDataDbHelper = DoubleCheck.provider(new SwitchingProvider(this, 10));
        this.serviceProvider = DoubleCheck.provider(new SwitchingProvider(this, 11));
        this.libraryProvider = DoubleCheck.provider(new SwitchingProvider(this, 1));
        this.userSettingsProvider = DoubleCheck.provider(new SwitchingProvider(this, 12));
        this.networkProvider = DoubleCheck.provider(new SwitchingProvider(this, 13));
        this.prefsProvider = DoubleCheck.provider(new SwitchingProvider(this, 14));
        this.metaProvider = DoubleCheck.provider(new SwitchingProvider(this, 15));
        this.playerProvider = DoubleCheck.provider(new SwitchingProvider(this, 16));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder holding this component.
        return new ActivityRetainedCBuilder(this);
    }

    /** No module asks to turn Hilt's Fragment.getContext fix off. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }
}
