package tv.beltenia.app.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.banners.BannersRepository;
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract;
import tv.beltenia.app.serials.contracts.SerialDetailsContract;
import tv.beltenia.app.tv.home.HomeFeedContract;

public final class HomeModule_ProvideHomeFeedPresenterFactory implements Factory<HomeFeedContract.Presenter> {
  private final HomeModule module;

  private final Provider<ContinueWatchingApiContract> continueWatchingApiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<BannersRepository> bannersRepositoryProvider;

  private final Provider<HomeFeedRepository> homeFeedRepositoryProvider;

  private final Provider<SerialDetailsContract.Repo> serialsDetailsRepositoryProvider;

  public HomeModule_ProvideHomeFeedPresenterFactory(HomeModule module, Provider<ContinueWatchingApiContract> continueWatchingApiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<BannersRepository> bannersRepositoryProvider, Provider<HomeFeedRepository> homeFeedRepositoryProvider, Provider<SerialDetailsContract.Repo> serialsDetailsRepositoryProvider) {
    this.module = module;
    this.continueWatchingApiProvider = continueWatchingApiProvider;
    this.authManagerProvider = authManagerProvider;
    this.bannersRepositoryProvider = bannersRepositoryProvider;
    this.homeFeedRepositoryProvider = homeFeedRepositoryProvider;
    this.serialsDetailsRepositoryProvider = serialsDetailsRepositoryProvider;
  }

  @Override
  public HomeFeedContract.Presenter get() {
    return provideHomeFeedPresenter(module, continueWatchingApiProvider.get(), authManagerProvider.get(), bannersRepositoryProvider.get(), homeFeedRepositoryProvider.get(), serialsDetailsRepositoryProvider.get());
  }

  public static HomeModule_ProvideHomeFeedPresenterFactory create(HomeModule module, Provider<ContinueWatchingApiContract> continueWatchingApiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<BannersRepository> bannersRepositoryProvider, Provider<HomeFeedRepository> homeFeedRepositoryProvider, Provider<SerialDetailsContract.Repo> serialsDetailsRepositoryProvider) {
    return new HomeModule_ProvideHomeFeedPresenterFactory(module, continueWatchingApiProvider, authManagerProvider, bannersRepositoryProvider, homeFeedRepositoryProvider, serialsDetailsRepositoryProvider);
  }

  public static HomeFeedContract.Presenter provideHomeFeedPresenter(HomeModule instance, ContinueWatchingApiContract continueWatchingApi, AuthManagerContract authManager, BannersRepository bannersRepository, HomeFeedRepository homeFeedRepository, SerialDetailsContract.Repo serialsDetailsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeFeedPresenter(continueWatchingApi, authManager, bannersRepository, homeFeedRepository, serialsDetailsRepository));
  }
}
