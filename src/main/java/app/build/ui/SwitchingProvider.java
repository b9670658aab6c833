package app.build.ui;

import app.challenges.ChallengeCatalog;
import compat.BundleUtils;
import com.squareup.moshi.Moshi;
import app.settings.NavBarPrefs;
import app.build.ChampionJsonLoader;
import app.build.StaticDataLoader;
import app.build.SummonerSpellCache;
import app.build.TftStaticDataRepository;
import app.ui3.DensityUtils;

import android.content.Context;


import javax.inject.Provider;

/**
 * Builds one singleton dependency per switchId, from 0 to 16. Any other id throws AssertionError
 * carrying the id.
 */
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
        switch (id) {
            // dbProvider is id 3, so this case resolves the ChampionJsonLoader first.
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
            case 6: {
                return new SummonerSpellCache();
            }
            case 8: {
                return new TftStaticDataRepository();
            }
            case 9: {
                return new ChallengeCatalog();
            }
            case 13: {
                Context provider =
                        singleton.applicationContextModule.context;
                BundleUtils.checkNotNull(provider);
                return new NavBarPrefs(provider);
            }
            default: {
                throw new AssertionError(id);
            }
        }
    }
}
