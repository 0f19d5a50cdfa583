/*
 * Dagger module that turns Retrofit into the home screen's API interfaces and builds the menu
 * repository, feed repository and feed presenter on top of them. Every provider except the
 * presenter is scoped as a singleton. Each presenter injection therefore gets a new instance that
 * shares the same APIs and repositories.
 */
package tv.beltenia.app.home

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.banners.BannersRepository
import tv.beltenia.app.base.Preferences
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract
import tv.beltenia.app.home.categories.HomeMenuRepo
import tv.beltenia.app.serials.contracts.SerialDetailsContract
import tv.beltenia.app.serials.repos.SerialsDetailsRepository
import tv.beltenia.app.tv.home.HomeFeedContract

/**
 * The home screen part of the app graph: its APIs, the feed and menu repositories and the feed
 * presenter.
 */
@Module
class HomeModule {

    /**
     * Retrofit generates the interface implementation from its annotations, so a Retrofit binding
     * must exist in the graph.
     */
    @Provides
    @Singleton
    fun provideHomeApi(retrofit: Retrofit): HomeApiContract = retrofit.create(HomeApiContract::class.java)

    @Provides
    @Singleton
    fun provideContinueWatchingApi(retrofit: Retrofit): ContinueWatchingApiContract =
        retrofit.create(ContinueWatchingApiContract::class.java)

    @Provides
    @Singleton
    fun provideCategoriesRepo(
        api: HomeApiContract,
        authManager: AuthManagerContract,
        preferences: Preferences,
    ): HomeMenuRepo = HomeMenuRepo(api, authManager, preferences)

    @Provides
    @Singleton
    fun provideHomeFeedRepo(
        api: HomeApiContract,
        continueWatchingApi: ContinueWatchingApiContract,
        authManager: AuthManagerContract,
        serialsDetailsRepository: SerialDetailsContract.Repo,
        context: Context,
    ): HomeFeedRepository = HomeFeedRepository(
        api,
        continueWatchingApi,
        authManager,
        serialsDetailsRepository as SerialsDetailsRepository,
        context,
    )

    /**
     * This provider is unscoped, so each injection creates a new presenter. It repeats the same
     * cast on the serials repository.
     */
    @Provides
    fun provideHomeFeedPresenter(
        continueWatchingApi: ContinueWatchingApiContract,
        authManager: AuthManagerContract,
        bannersRepository: BannersRepository,
        homeFeedRepository: HomeFeedRepository,
        serialsDetailsRepository: SerialDetailsContract.Repo,
    ): HomeFeedContract.Presenter = tv.beltenia.app.tv.home.HomeFeedPresenter(
        continueWatchingApi,
        authManager,
        bannersRepository,
        homeFeedRepository,
        serialsDetailsRepository as SerialsDetailsRepository,
    )
}
