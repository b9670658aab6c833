package app.build.ui

import com.dormetec.fenteria.activity.MainActivityViewModel
import com.dormetec.fenteria.build.BuildAnalysisViewModel
import com.dormetec.fenteria.build.BuildInfographicViewModel
import com.dormetec.fenteria.champion_builds.GuideViewModel
import com.dormetec.fenteria.champions_screen.ChampionsFragmentViewModel
import com.dormetec.fenteria.dev.AppHealthCheckViewModel
import com.dormetec.fenteria.dev.fixers.skill.SkillFixerViewModel
import com.dormetec.fenteria.encyclopedia.EncyclopediaViewModel
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoViewModel
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicConfigurationViewModel
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicsViewModel
import com.dormetec.fenteria.lol_composition.DrameDexViewModel
import com.dormetec.fenteria.lol_meta.LolMetaViewModel
import com.dormetec.fenteria.offline.OfflineDownloadViewModel
import com.dormetec.fenteria.player.infographic.PlayerInfographicViewModel
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationViewModel
import com.dormetec.fenteria.player.infographics.PlayerInfographicsViewModel
import com.dormetec.fenteria.prefs.SettingsNavBarViewModel
import com.dormetec.fenteria.summonerlookup.SummonerLookupViewModel
import com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengesViewModel
import com.dormetec.fenteria.summonerlookup.challenges.leaderboard.ChallengeLeaderboardViewModel
import com.dormetec.fenteria.summonerlookup.challenges.overview.PlayerChallengeOverviewViewModel
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.lol_meta.LolMetaRepository
import com.dormetec.fenteria.player.InfographicApi
import app.build.ChampionJsonLoader
import app.build.StaticDataLoader
import app.champions.ChampionRepository
import app.items.ItemDatabase
import app.challenges.ChallengeCatalog
import app.settings.NavBarPrefs
import offline.OfflineStorage
import contexts.ImageViewFactory
import compat.BundleUtils
import z7.a_2

/**
 * Each call to get() builds a new view model, chosen by providerId, which is fixed at
 * construction. Nothing is cached here.
 */
class ViewModelFactory : a_2<Any> {
    val appComponent: SingletonCImpl

    val moduleProvider: ViewModelCImpl

    /**
     * Valid ids run from 0 to 21. Any other value makes get() throw AssertionError carrying the
     * id, so this numbering must stay in step with whoever passes providerId.
     */
    val providerId: Int

    constructor(appComponent: SingletonCImpl, moduleProvider: ViewModelCImpl, providerId: Int) {
        this.appComponent = appComponent
        this.moduleProvider = moduleProvider
        this.providerId = providerId
    }

    override fun get(): Any {
        // Ids follow the alphabetical order of the view model class names, from
        // AppHealthCheckViewModel at 0 to SummonerLookupViewModel at 21.
        return when (this.providerId) {
            // Providers hand back Any, and each result is cast to the constructor's parameter
            // type. A provider bound to a different type fails here with ClassCastException.
            0 -> AppHealthCheckViewModel(this.appComponent.metaProvider.get() as LolMetaRepository, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.dbProvider.get() as ChampionJsonLoader) as Any
            1 -> BuildAnalysisViewModel(this.moduleProvider.createBuildAnalyzer()) as Any
            2 -> {
                // The same application lookup and checkNotNull call are repeated for ids 8, 10,
                // 13, 14, 15, 17 and 21. In every case the check comes before the constructor
                // call.
                val application = ImageViewFactory.getApplication(this.appComponent.applicationContextModule.context)
                BundleUtils.checkNotNull(application)
                BuildInfographicViewModel(application) as Any
            }
            3 -> ChallengeLeaderboardViewModel(this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.gameDataProvider.get() as ChallengeCatalog) as Any
            4 -> ChampionInfoViewModel(this.appComponent.daoProvider.get() as StaticDataLoader, this.moduleProvider.createBuildAnalyzer()) as Any
            5 -> ChampionsFragmentViewModel() as Any
            6 -> {
                // Id 6 is the only case that passes the plain application context instead of the
                // application object.
                val context = this.appComponent.applicationContextModule.context
                BundleUtils.checkNotNull(context)
                EncyclopediaViewModel(context, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.daoProvider.get() as StaticDataLoader) as Any
            }
            7 -> EsportsPlayerInfographicConfigurationViewModel(this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.userSettingsProvider.get() as OfflineStorage) as Any
            8 -> {
                val application = ImageViewFactory.getApplication(this.appComponent.applicationContextModule.context)
                BundleUtils.checkNotNull(application)
                // savedStateHandle comes from moduleProvider, not appComponent. Only ids 8, 17 and
                // 21 take it.
                EsportsPlayerInfographicsViewModel(application, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.userSettingsProvider.get() as OfflineStorage, this.moduleProvider.savedStateHandle) as Any
            }
            9 -> GuideViewModel(this.appComponent.daoProvider.get() as StaticDataLoader) as Any
            10 -> {
                val application = ImageViewFactory.getApplication(this.appComponent.applicationContextModule.context)
                BundleUtils.checkNotNull(application)
                DrameDexViewModel(application, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.cacheProvider.get() as ItemDatabase, this.moduleProvider.createBuildAnalyzer()) as Any
            }
            11 -> LolMetaViewModel(this.appComponent.metaProvider.get() as LolMetaRepository, this.appComponent.daoProvider.get() as StaticDataLoader) as Any
            12 -> MainActivityViewModel(this.appComponent.cacheProvider.get() as ItemDatabase) as Any
            13 -> {
                val application = ImageViewFactory.getApplication(this.appComponent.applicationContextModule.context)
                BundleUtils.checkNotNull(application)
                OfflineDownloadViewModel(application, this.appComponent.daoProvider.get() as StaticDataLoader) as Any
            }
            14 -> {
                val application = ImageViewFactory.getApplication(this.appComponent.applicationContextModule.context)
                BundleUtils.checkNotNull(application)
                PlayerChallengeOverviewViewModel(application, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.gameDataProvider.get() as ChallengeCatalog) as Any
            }
            15 -> {
                val application = ImageViewFactory.getApplication(this.appComponent.applicationContextModule.context)
                BundleUtils.checkNotNull(application)
                PlayerChallengesViewModel(application, this.appComponent.gameDataProvider.get() as ChallengeCatalog) as Any
            }
            16 -> PlayerInfographicConfigurationViewModel(this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.userSettingsProvider.get() as OfflineStorage) as Any
            17 -> {
                val application = ImageViewFactory.getApplication(this.appComponent.applicationContextModule.context)
                BundleUtils.checkNotNull(application)
                PlayerInfographicViewModel(application, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.userSettingsProvider.get() as OfflineStorage, this.appComponent.gameDataProvider.get() as ChallengeCatalog, this.moduleProvider.savedStateHandle) as Any
            }
            18 -> PlayerInfographicsViewModel(this.appComponent.playerProvider.get() as InfographicApi, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.userSettingsProvider.get() as OfflineStorage) as Any
            // Provider names do not match the types they yield: networkProvider gives NavBarPrefs,
            // gameDataProvider gives ChallengeCatalog, and userSettingsProvider gives
            // OfflineStorage. Go by the casts.
            19 -> SettingsNavBarViewModel(this.appComponent.networkProvider.get() as NavBarPrefs) as Any
            20 -> {
                // The library helper dependency is still resolved although the view model takes no arguments.
                this.appComponent.daoProvider.get()
                SkillFixerViewModel() as Any
            }
            21 -> {
                val application = ImageViewFactory.getApplication(this.appComponent.applicationContextModule.context)
                BundleUtils.checkNotNull(application)
                SummonerLookupViewModel(application, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.gameDataProvider.get() as ChallengeCatalog, this.moduleProvider.savedStateHandle) as Any
            }
            else -> throw AssertionError(this.providerId as Int)
        }
    }
}
