package tv.beltenia.app.serials

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit
import tv.beltenia.app.analytics.AnalyticsReporterContract
import tv.beltenia.app.analytics.YandexMetricaContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.ShortcutManagerContract
import tv.beltenia.app.channels.repos.ChannelsRepo
import tv.beltenia.app.continueWathing.ContinueWatchingAnalyticsContract
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract
import tv.beltenia.app.filter.FilterManagerContract
import tv.beltenia.app.filter.FilterRepository
import tv.beltenia.app.home.HomeApiContract
import tv.beltenia.app.home.HomeFeedRepository
import tv.beltenia.app.litres.api.LitresApiContract
import tv.beltenia.app.serials.analytics.SerialDetailsAnalytics
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract
import tv.beltenia.app.serials.contracts.LibraryFeedContract
import tv.beltenia.app.serials.contracts.SerialDetailsContract
import tv.beltenia.app.serials.contracts.SerialSeasonEpisodesPagerContract
import tv.beltenia.app.serials.contracts.SerialSeasonsDetailsContract
import tv.beltenia.app.serials.contracts.SerialsFilterResultsContract
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract
import tv.beltenia.app.serials.presenters.LibraryFeedPresenter
import tv.beltenia.app.serials.presenters.SerialDetailsPresenter
import tv.beltenia.app.serials.presenters.SerialSeasonEpisodesPagerPresenter
import tv.beltenia.app.serials.presenters.SerialSeasonsDetailsPresenter
import tv.beltenia.app.serials.presenters.SerialsFilterResultsPresenter
import tv.beltenia.app.serials.repos.LibraryFeedRepo
import tv.beltenia.app.serials.repos.SerialsDetailsRepository

/**
 * The cinema part of the app graph: its API, repositories and presenters.
 */
@Module
class SerialsModule {

    @Provides
    @Singleton
    fun provideSerialsApi(retrofit: Retrofit): SerialsApiContract =
        retrofit.create(SerialsApiContract::class.java)

    @Provides
    @Singleton
    fun provideViewingStatePublisher(): ViewingStatePublisherContract = ViewingStatePublisher()

    @Provides
    @Singleton
    fun provideSerialDetailsRepo(
        appScope: CoroutineScope,
        api: SerialsApiContract,
        authManager: AuthManagerContract,
        viewingStatePublisher: ViewingStatePublisherContract,
    ): SerialDetailsContract.Repo = SerialsDetailsRepository(appScope, api, authManager, viewingStatePublisher)

    @Provides
    @Singleton
    fun provideLibraryFeedRepo(
        serialsApi: SerialsApiContract,
        homeApi: HomeApiContract,
        litresApi: LitresApiContract,
        authManager: AuthManagerContract,
    ): LibraryFeedContract.Repo = LibraryFeedRepo(serialsApi, homeApi, litresApi, authManager)

    @Provides
    @Singleton
    fun provideSerialDetailsAnalytics(reporter: AnalyticsReporterContract): SerialDetailsAnalyticsContract =
        SerialDetailsAnalytics(reporter)

    @Provides
    fun provideLibraryFeedPresenter(
        repo: LibraryFeedContract.Repo,
        channelsRepo: ChannelsRepo,
        shortcutManager: ShortcutManagerContract,
    ): LibraryFeedContract.Presenter = LibraryFeedPresenter(repo, channelsRepo, shortcutManager)

    @Provides
    fun provideSerialDetailsPresenter(
        api: SerialsApiContract,
        continueWatchingApi: ContinueWatchingApiContract,
        authManager: AuthManagerContract,
        repo: SerialDetailsContract.Repo,
        viewingStatePublisher: ViewingStatePublisherContract,
        yandexMetrica: YandexMetricaContract,
        continueWatchingAnalytics: ContinueWatchingAnalyticsContract,
        homeFeedRepository: HomeFeedRepository,
    ): SerialDetailsContract.Presenter = SerialDetailsPresenter(
        api,
        continueWatchingApi,
        authManager,
        repo as SerialsDetailsRepository,
        viewingStatePublisher,
        yandexMetrica,
        continueWatchingAnalytics,
        homeFeedRepository,
    )

    @Provides
    fun provideSerialSeasonsDetailsPresenter(repo: SerialDetailsContract.Repo): SerialSeasonsDetailsContract.Presenter =
        SerialSeasonsDetailsPresenter(repo)

    @Provides
    fun provideSerialSeasonEpisodesPagerPresenter(repo: SerialDetailsContract.Repo): SerialSeasonEpisodesPagerContract.Presenter =
        SerialSeasonEpisodesPagerPresenter(repo)

    @Provides
    fun provideSerialsFilterResultsPresenter(
        api: SerialsApiContract,
        gson: Gson,
        authManager: AuthManagerContract,
        filterManager: FilterManagerContract,
        filtersRepo: FilterRepository,
    ): SerialsFilterResultsContract.Presenter =
        SerialsFilterResultsPresenter(api, gson, authManager, filterManager, filtersRepo)
}
