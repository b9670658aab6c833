/*
 * Builds each app-wide object for SingletonCImpl on request, choosing the object by the switch id
 * it was created with. Cases that need other objects fetch them through the singleton's own cached
 * providers, so shared pieces such as the StaticDataLoader are built once and reused. Most cases
 * take the application context from the singleton's AppContextModule.
 */
package app.build.ui;

import app.challenges.ChallengeCatalog;
import compat.BundleUtils;
import com.squareup.moshi.Moshi;
import app.settings.NavBarPrefs;
import com.dormetec.fenteria.prefs.ChampionSettingsItems;
import offline.OfflineStorage;
import app.build.ChampionJsonLoader;
import app.build.StaticDataLoader;
import app.build.SummonerSpellCache;
import app.build.TftStaticDataRepository;
import app.ui3.DensityUtils;
import app.ui3.FreeChampionStore;
import app.champions.ChampionRepository;
import app.perks.PerksLibrary;
import app.challenges.ChallengeCatalog;
import app.items.ItemDatabase;
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper;
import com.dormetec.fenteria.library.LibraryManager;

import android.content.Context;
import com.dormetec.fenteria.player.InfographicApi;


import javax.inject.Provider;

public final class SwitchingProvider implements Provider {

    public final SingletonCImpl singletonComponent;
    public final int switchId;

    public SwitchingProvider(SingletonCImpl singletonComponent, int switchId) {
        this.singletonComponent = singletonComponent;
        this.switchId = switchId;
    }

    @Override
    public final Object get() {
        SingletonCImpl singleton = this.singletonComponent;
        int id = this.switchId;
        // Ids run from 0 to 16. Any other value throws an AssertionError carrying the id, which
        // points to a field paired with an unknown id.
        switch (id) {
            case 0: {
                Context provider =
                        singleton.applicationContextModule.context;
                BundleUtils.checkNotNull(provider);
                return new FreeChampionStore(provider);
            }
            // LibraryManager takes the context and ten other singletons. Its first get() can
            // therefore build every one of them not yet made, in argument order, starting with the
            // StaticDataLoader, which in turn pulls in the ChampionJsonLoader.
            case 1: {
                Context provider =
                        singleton.applicationContextModule.context;
                BundleUtils.checkNotNull(provider);
                StaticDataLoader provider0 =
                        (StaticDataLoader) singleton.daoProvider.get();
                ChampionJsonLoader provider1 =
                        (ChampionJsonLoader) singleton.dbProvider.get();
                ChampionRepository provider2 =
                        (ChampionRepository) singleton.repositoryProvider.get();
                ItemDatabase provider3 =
                        (ItemDatabase) singleton.cacheProvider.get();
                SummonerSpellCache provider4 =
                        (SummonerSpellCache) singleton.mapperProvider.get();
                PerksLibrary provider5 =
                        (PerksLibrary) singleton.parserProvider.get();
                TftStaticDataRepository provider6 =
                        (TftStaticDataRepository) singleton.converterProvider.get();
                ChallengeCatalog provider7 =
                        (ChallengeCatalog) singleton.gameDataProvider.get();
                CustomUserDataDbHelper provider8 =
                        (CustomUserDataDbHelper) singleton.customUserDataDbHelper.get();
                FavoritesStore provider9 =
                        (FavoritesStore) singleton.serviceProvider.get();
                return new LibraryManager(
                        provider,
                        provider0,
                        provider1,
                        provider2,
                        provider3,
                        provider4,
                        provider5,
                        provider6,
                        provider7,
                        provider8,
                        provider9);
            }
            // dbProvider is cached, so this loader, ChampionRepository's loader and LibraryManager
            // all share one ChampionJsonLoader.
            case 2: {
                ChampionJsonLoader provider =
                        (ChampionJsonLoader) singleton.dbProvider.get();
                return new StaticDataLoader(provider);
            }
            case 3: {
                Context provider =
                        singleton.applicationContextModule.context;
                BundleUtils.checkNotNull(provider);
                return new ChampionJsonLoader(provider);
            }
            // Needs settingsStore (id 0, the FreeChampionStore) and daoProvider (id 2).
            // Dependencies only run toward cases that need nothing themselves or only ids 0 and 3,
            // so no case reaches back to itself.
            case 4: {
                Context provider =
                        singleton.applicationContextModule.context;
                BundleUtils.checkNotNull(provider);
                FreeChampionStore provider0 =
                        (FreeChampionStore) singleton.settingsStore.get();
                StaticDataLoader provider1 =
                        (StaticDataLoader) singleton.daoProvider.get();
                return new ChampionRepository(provider, provider0, provider1);
            }
            // Cases 5 to 9 take nothing from the component and build their objects with no
            // arguments.
            case 5: {
                return new ItemDatabase();
            }
            case 6: {
                return new SummonerSpellCache();
            }
            case 7: {
                return new PerksLibrary();
            }
            case 8: {
                return new TftStaticDataRepository();
            }
            case 9: {
                return new ChallengeCatalog();
            }
            case 10: {
                Object provider0 = CustomUserDataDbHelper.Companion;
                Context provider =
                        singleton.applicationContextModule.context;
                BundleUtils.checkNotNull(provider);
                return new CustomUserDataDbHelper(provider);
            }
            // The favourites store.
            case 11: {
                // Uses the same cached FreeChampionStore that ChampionRepository receives.
                FreeChampionStore provider =
                        (FreeChampionStore) singleton.settingsStore.get();
                return new FavoritesStore(provider);
            }
            case 12: {
                Context provider =
                        singleton.applicationContextModule.context;
                BundleUtils.checkNotNull(provider);
                return new OfflineStorage(provider);
            }
            case 13: {
                Context provider =
                        singleton.applicationContextModule.context;
                BundleUtils.checkNotNull(provider);
                return new NavBarPrefs(provider);
            }
            case 14: {
                Context provider =
                        singleton.applicationContextModule.context;
                BundleUtils.checkNotNull(provider);
                return new ChampionSettingsItems(provider);
            }
            case 15: {
                return new com.dormetec.fenteria.lol_meta.LolMetaRepository();
            }
            case 16: {
                // Takes the Moshi instance returned by DensityUtils.jsonParser(); this case reads
                // nothing from the singleton.
                Moshi provider =
                        DensityUtils.jsonParser();
                return new InfographicApi(provider);
            }
            default: {
                throw new AssertionError(id);
            }
        }
    }
}
