/*
 * Builds a DvrSubcategoriesRepository on each get() call, taking the API contract and the auth
 * manager from their providers when get() runs.
 */
package tv.beltenia.app.dvr.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.dvr.DvrApiContract;

public final class DvrSubcategoriesRepository_Factory implements Factory {
  public final Provider<DvrApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public DvrSubcategoriesRepository_Factory(Provider<DvrApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public final Object get() {
    // Constructor order is API first, then auth manager; the two types differ, so a swap fails to
    // compile.
    return new DvrSubcategoriesRepository(apiProvider.get(), authManagerProvider.get());
  }
}
