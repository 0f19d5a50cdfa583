package tv.beltenia.app.dvr.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.dvr.DvrApiContract;

public final class DvrSubcategoriesRepo_Factory implements Factory<DvrSubcategoriesRepo> {
  private final Provider<DvrApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  public DvrSubcategoriesRepo_Factory(Provider<DvrApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public DvrSubcategoriesRepo get() {
    return newInstance(apiProvider.get(), authManagerProvider.get());
  }

  public static DvrSubcategoriesRepo_Factory create(Provider<DvrApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new DvrSubcategoriesRepo_Factory(apiProvider, authManagerProvider);
  }

  public static DvrSubcategoriesRepo newInstance(DvrApiContract api, AuthManagerContract authManager) {
    return new DvrSubcategoriesRepo(api, authManager);
  }
}
