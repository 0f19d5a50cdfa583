package tv.beltenia.app.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import android.content.Context;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract;
import tv.beltenia.app.serials.contracts.SerialDetailsContract;

public final class HomeModule_ProvideHomeFeedRepoFactory implements Factory<HomeFeedRepository> {
  private final HomeModule module;

  private final Provider<HomeApiContract> apiProvider;

  private final Provider<ContinueWatchingApiContract> continueWatchingApiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<SerialDetailsContract.Repo> serialsDetailsRepositoryProvider;

  private final Provider<Context> contextProvider;

  public HomeModule_ProvideHomeFeedRepoFactory(HomeModule module, Provider<HomeApiContract> apiProvider, Provider<ContinueWatchingApiContract> continueWatchingApiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<SerialDetailsContract.Repo> serialsDetailsRepositoryProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.continueWatchingApiProvider = continueWatchingApiProvider;
    this.authManagerProvider = authManagerProvider;
    this.serialsDetailsRepositoryProvider = serialsDetailsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeFeedRepository get() {
    return provideHomeFeedRepo(module, apiProvider.get(), continueWatchingApiProvider.get(), authManagerProvider.get(), serialsDetailsRepositoryProvider.get(), contextProvider.get());
  }

  public static HomeModule_ProvideHomeFeedRepoFactory create(HomeModule module, Provider<HomeApiContract> apiProvider, Provider<ContinueWatchingApiContract> continueWatchingApiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<SerialDetailsContract.Repo> serialsDetailsRepositoryProvider, Provider<Context> contextProvider) {
    return new HomeModule_ProvideHomeFeedRepoFactory(module, apiProvider, continueWatchingApiProvider, authManagerProvider, serialsDetailsRepositoryProvider, contextProvider);
  }

  public static HomeFeedRepository provideHomeFeedRepo(HomeModule instance, HomeApiContract api, ContinueWatchingApiContract continueWatchingApi, AuthManagerContract authManager, SerialDetailsContract.Repo serialsDetailsRepository, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeFeedRepo(api, continueWatchingApi, authManager, serialsDetailsRepository, context));
  }
}
