/*
 * Builds a view model chosen by providerId. Shared dependencies come from the app-wide component's
 * providers, and the build analyzer and saved state handle come from the module provider. Each
 * factory is fixed to one id, and every call to get constructs a new view model of that kind. Ids
 * 0 through 21 are handled and any other id throws AssertionError. Each provider result is cast to
 * the type its view model expects, so a provider returning another type throws ClassCastException.
 */
package app.build.ui

import com.dormetec.fenteria.activity.MainActivityViewModel
import app.items.ItemDatabase
import app.champions.ChampionRepository
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicConfigurationViewModel
import offline.OfflineStorage
import com.dormetec.fenteria.champions_screen.ChampionsFragmentViewModel
import com.dormetec.fenteria.dev.fixers.skill.SkillFixerViewModel
import dagger.hilt.android.internal.Contexts
import app.challenges.ChallengeCatalog
import com.dormetec.fenteria.library.LibraryManager
import com.dormetec.fenteria.summonerlookup.SummonerLookupViewModel
import javax.inject.Provider
import com.dormetec.fenteria.lol_meta.LolMetaViewModel
import com.dormetec.fenteria.lol_meta.LolMetaRepository
import app.build.StaticDataLoader

class ViewModelFactory : Provider<Any> {
    /**
     * Source of the shared providers and of the application context module that several branches
     * read.
     */
    val appComponent: SingletonCImpl

    /**
     * Supplies createBuildAnalyzer and savedStateHandle to the branches that need them.
     */
    val moduleProvider: ViewModelCImpl

    /**
     * Picks the branch taken in get. It is set once in the constructor and never changed.
     */
    val providerId: Int

    constructor(appComponent: SingletonCImpl, moduleProvider: ViewModelCImpl, providerId: Int) {
        this.appComponent = appComponent
        this.moduleProvider = moduleProvider
        this.providerId = providerId
    }

    override fun get(): Any {
        // Example: with providerId 4, each get returns a new ChampionInfoViewModel built from
        // daoProvider's StaticDataLoader and the result of createBuildAnalyzer.
        return when (this.providerId) {
            0 -> com.dormetec.fenteria.dev.AppHealthCheckViewModel(this.appComponent.metaProvider.get() as LolMetaRepository, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.dbProvider.get() as app.build.ChampionJsonLoader) as Any
            1 -> com.dormetec.fenteria.build.BuildAnalysisViewModel(this.moduleProvider.createBuildAnalyzer()) as Any
            2 -> {
                // Branches that need an Application get it from the stored context through Hilt's
                // Contexts helper rather than keeping it in a field.
                val application = Contexts.getApplication(this.appComponent.applicationContextModule.context)
                com.dormetec.fenteria.build.BuildInfographicViewModel(application) as Any
            }
            3 -> com.dormetec.fenteria.summonerlookup.challenges.leaderboard.ChallengeLeaderboardViewModel(this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.gameDataProvider.get() as ChallengeCatalog) as Any
            4 -> com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoViewModel(this.appComponent.daoProvider.get() as StaticDataLoader, this.moduleProvider.createBuildAnalyzer()) as Any
            5 -> ChampionsFragmentViewModel() as Any
            // Id 6 receives the plain context instead of the derived Application, unlike ids 2, 8,
            // 10, 13, 14, 15, 17 and 21.
            6 -> com.dormetec.fenteria.encyclopedia.EncyclopediaViewModel(this.appComponent.applicationContextModule.context, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.daoProvider.get() as StaticDataLoader) as Any
            7 -> EsportsPlayerInfographicConfigurationViewModel(this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.userSettingsProvider.get() as OfflineStorage) as Any
            8 -> {
                val application = Contexts.getApplication(this.appComponent.applicationContextModule.context)
                com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicsViewModel(application, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.userSettingsProvider.get() as OfflineStorage, this.moduleProvider.savedStateHandle) as Any
            }
            9 -> com.dormetec.fenteria.champion_builds.GuideViewModel(this.appComponent.daoProvider.get() as StaticDataLoader) as Any
            10 -> {
                val application = Contexts.getApplication(this.appComponent.applicationContextModule.context)
                // Id 10 draws on the most sources: the Application, two app-wide providers and a
                // build analyzer from the module provider.
                com.dormetec.fenteria.lol_composition.DrameDexViewModel(application, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.cacheProvider.get() as ItemDatabase, this.moduleProvider.createBuildAnalyzer()) as Any
            }
            11 -> LolMetaViewModel(this.appComponent.metaProvider.get() as LolMetaRepository, this.appComponent.daoProvider.get() as StaticDataLoader) as Any
            12 -> MainActivityViewModel(this.appComponent.cacheProvider.get() as ItemDatabase) as Any
            13 -> {
                val application = Contexts.getApplication(this.appComponent.applicationContextModule.context)
                com.dormetec.fenteria.offline.OfflineDownloadViewModel(application, this.appComponent.daoProvider.get() as StaticDataLoader) as Any
            }
            14 -> {
                val application = Contexts.getApplication(this.appComponent.applicationContextModule.context)
                com.dormetec.fenteria.summonerlookup.challenges.overview.PlayerChallengeOverviewViewModel(application, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.gameDataProvider.get() as ChallengeCatalog) as Any
            }
            15 -> {
                val application = Contexts.getApplication(this.appComponent.applicationContextModule.context)
                com.dormetec.fenteria.summonerlookup.challenges.PlayerChallengesViewModel(application, this.appComponent.gameDataProvider.get() as ChallengeCatalog) as Any
            }
            // Id 18 is listed before 16 and 17. Branches match by value, so this order has no
            // effect on which view model is built.
            18 -> com.dormetec.fenteria.player.infographics.PlayerInfographicsViewModel(this.appComponent.playerProvider.get() as com.dormetec.fenteria.player.InfographicApi, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.userSettingsProvider.get() as OfflineStorage) as Any
            16 -> com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationViewModel(this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.userSettingsProvider.get() as OfflineStorage) as Any
            17 -> {
                val application = Contexts.getApplication(this.appComponent.applicationContextModule.context)
                com.dormetec.fenteria.player.infographic.PlayerInfographicViewModel(application, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.repositoryProvider.get() as ChampionRepository, this.appComponent.userSettingsProvider.get() as OfflineStorage, this.appComponent.gameDataProvider.get() as ChallengeCatalog, this.moduleProvider.savedStateHandle)
            }
            19 -> com.dormetec.fenteria.prefs.SettingsNavBarViewModel(this.appComponent.networkProvider.get() as app.settings.NavBarPrefs) as Any
            20 -> {
                // The library helper dependency is still resolved although the view model takes no arguments.
                this.appComponent.daoProvider.get()
                SkillFixerViewModel() as Any
            }
            21 -> {
                val application = Contexts.getApplication(this.appComponent.applicationContextModule.context)
                // Like ids 8 and 17, this view model also receives the module's saved state
                // handle.
                SummonerLookupViewModel(application, this.appComponent.libraryProvider.get() as LibraryManager, this.appComponent.gameDataProvider.get() as ChallengeCatalog, this.moduleProvider.savedStateHandle) as Any
            }
            else -> throw AssertionError(this.providerId as Int)
        }
    }
}
