package tv.beltenia.app.dvr.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.dvr.DvrApiContract;

public final class DvrFeedRepo_Factory implements Factory<DvrFeedRepo> {
  private final Provider<DvrApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  public DvrFeedRepo_Factory(Provider<DvrApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public DvrFeedRepo get() {
    return newInstance(apiProvider.get(), authManagerProvider.get());
  }

  public static DvrFeedRepo_Factory create(Provider<DvrApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new DvrFeedRepo_Factory(apiProvider, authManagerProvider);
  }

  public static DvrFeedRepo newInstance(DvrApiContract api, AuthManagerContract authManager) {
    return new DvrFeedRepo(api, authManager);
  }
}
