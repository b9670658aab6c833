package app.build.ui;

import inject.Provider;
import inject.component.Injectable;
import inject.entry.SingletonEntryPoint;
import inject.manager.SingletonBuilderEntryPoint;
import inject.modules.AppContextModule;
import inject.scope.ScopedProvider;

/**
 * Application-wide component. Every provider field wraps a SwitchingProvider with a fixed id, and
 * field names do not follow the built type. dbProvider is id 3, a ChampionJsonLoader, and
 * daoProvider is id 2, a StaticDataLoader.
 */
public final class SingletonCImpl
        implements DonateCompanion,
        ItemListAdapter,
        SingletonEntryPoint,
        SingletonBuilderEntryPoint,
        Injectable {

    public final SingletonCImpl self = this;
    public final AppContextModule applicationContextModule;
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

        // SwitchingProvider reads these fields only when get runs. Assignment order matters only
        // if a get happens before this constructor returns, in which case a later field is still
        // null.
        this.settingsStore = ScopedProvider.wrap(new SwitchingProvider(this, 0));
        this.dbProvider = ScopedProvider.wrap(new SwitchingProvider(this, 3));
        this.daoProvider = ScopedProvider.wrap(new SwitchingProvider(this, 2));
        this.repositoryProvider = ScopedProvider.wrap(new SwitchingProvider(this, 4));
        this.cacheProvider = ScopedProvider.wrap(new SwitchingProvider(this, 5));
        this.mapperProvider = ScopedProvider.wrap(new SwitchingProvider(this, 6));
        this.parserProvider = ScopedProvider.wrap(new SwitchingProvider(this, 7));
        this.converterProvider = ScopedProvider.wrap(new SwitchingProvider(this, 8));
        this.gameDataProvider = ScopedProvider.wrap(new SwitchingProvider(this, 9));
        this.customUserDataDbHelper = ScopedProvider.wrap(new SwitchingProvider(this, 10));
        this.serviceProvider = ScopedProvider.wrap(new SwitchingProvider(this, 11));
        // libraryProvider (id 1) depends on ids 0 and 2 through 11, all assigned above.
        this.libraryProvider = ScopedProvider.wrap(new SwitchingProvider(this, 1));
        this.userSettingsProvider = ScopedProvider.wrap(new SwitchingProvider(this, 12));
        this.networkProvider = ScopedProvider.wrap(new SwitchingProvider(this, 13));
        this.prefsProvider = ScopedProvider.wrap(new SwitchingProvider(this, 14));
        this.metaProvider = ScopedProvider.wrap(new SwitchingProvider(this, 15));
        this.playerProvider = ScopedProvider.wrap(new SwitchingProvider(this, 16));
    }
}
