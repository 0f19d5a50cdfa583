/*
 * Creates SerialsDetailsRepository instances for Dagger from an application coroutine scope, the
 * serials API, the auth manager and a viewing-state publisher.
 */
package tv.beltenia.app.serials.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.serials.SerialsApiContract;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;

public final class SerialsDetailsRepository_Factory implements Factory<SerialsDetailsRepository> {
  /**
   * The scope is obtained only when get() runs. The repository therefore receives whatever scope
   * the binding supplies at that moment, not one captured when this factory was built.
   */
  public final Provider<CoroutineScope> appScopeProvider;

  public final Provider<SerialsApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<ViewingStatePublisherContract> viewingStatePublisherProvider;

  public SerialsDetailsRepository_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<SerialsApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<ViewingStatePublisherContract> viewingStatePublisherProvider) {
    this.appScopeProvider = appScopeProvider;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.viewingStatePublisherProvider = viewingStatePublisherProvider;
  }

  @Override
  public SerialsDetailsRepository get() {
    // Constructs a fresh repository on every call, with the arguments in the constructor's order.
    return new SerialsDetailsRepository(appScopeProvider.get(), apiProvider.get(), authManagerProvider.get(), viewingStatePublisherProvider.get());
  }
}
