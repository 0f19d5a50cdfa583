/*
 * Builds a HomeFeedRepository on each get() call from three providers: the home API contract, the
 * continue-watching API contract and the auth manager. Every call asks each provider again.
 */
package tv.beltenia.app.home;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract;

public final class HomeFeedRepository_Factory implements Factory {
  public final Provider<HomeApiContract> apiProvider;

  public final Provider<ContinueWatchingApiContract> continueWatchingApiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public HomeFeedRepository_Factory(Provider<HomeApiContract> apiProvider,
      Provider<ContinueWatchingApiContract> continueWatchingApiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.continueWatchingApiProvider = continueWatchingApiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public final Object get() {
    // Constructor order is home API, continue-watching API, then auth manager; all three types
    // differ, so a swap fails to compile.
    return new HomeFeedRepository(apiProvider.get(), continueWatchingApiProvider.get(), authManagerProvider.get());
  }
}
