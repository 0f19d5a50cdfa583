package tv.beltenia.app.home;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.banners.BannersRepository;
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract;
import tv.beltenia.app.home.categories.HomeMenuRepository;
import tv.beltenia.app.serials.repos.SerialsDetailsRepository;

/**
 * Builds a HomeFeedPresenter from six providers, three repositories plus the continue-watching
 * API, the auth manager and the serials details repository, with a new presenter per get().
 */
public final class HomeFeedPresenter_Factory implements Factory {
  public final Provider<BannersRepository> bannersRepositoryProvider;

  public final Provider<HomeFeedRepository> homeFeedRepositoryProvider;

  public final Provider<HomeMenuRepository> homeMenuRepositoryProvider;

  public final Provider<ContinueWatchingApiContract> continueWatchingApiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<SerialsDetailsRepository> serialsDetailsRepositoryProvider;

  public HomeFeedPresenter_Factory(Provider<BannersRepository> bannersRepositoryProvider,
      Provider<HomeFeedRepository> homeFeedRepositoryProvider,
      Provider<HomeMenuRepository> homeMenuRepositoryProvider,
      Provider<ContinueWatchingApiContract> continueWatchingApiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<SerialsDetailsRepository> serialsDetailsRepositoryProvider) {
    this.bannersRepositoryProvider = bannersRepositoryProvider;
    this.homeFeedRepositoryProvider = homeFeedRepositoryProvider;
    this.homeMenuRepositoryProvider = homeMenuRepositoryProvider;
    this.continueWatchingApiProvider = continueWatchingApiProvider;
    this.authManagerProvider = authManagerProvider;
    this.serialsDetailsRepositoryProvider = serialsDetailsRepositoryProvider;
  }

  @Override
  public final Object get() {
    // Argument order must match the HomeFeedPresenter constructor: banners, home feed, home menu,
    // continue-watching API, auth manager, serials details repository. The first three have
    // different types, so a swap fails to compile rather than wiring silently.
    return new HomeFeedPresenter(bannersRepositoryProvider.get(), homeFeedRepositoryProvider.get(), homeMenuRepositoryProvider.get(), continueWatchingApiProvider.get(), authManagerProvider.get(), serialsDetailsRepositoryProvider.get());
  }
}
