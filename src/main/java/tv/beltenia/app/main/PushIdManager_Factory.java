/*
 * Builds a PushIdManager from an application coroutine scope, the auth manager, the main API
 * contract and the notifications repository, all read from providers at the moment get is called.
 */
package tv.beltenia.app.main;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.notifications.repos.NotificationsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class PushIdManager_Factory implements Factory<PushIdManager> {
  // The scope is passed through unchanged, so how long it lives is decided by whatever binding
  // supplies it, not by this factory.
  public final Provider<CoroutineScope> appScopeProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<ApiContract> apiContractProvider;

  public final Provider<NotificationsRepository> notificationsRepositoryProvider;

  public PushIdManager_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<ApiContract> apiContractProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.appScopeProvider = appScopeProvider;
    this.authManagerProvider = authManagerProvider;
    this.apiContractProvider = apiContractProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public PushIdManager get() {
    // The providers are called in the order written and a fresh manager is constructed each time;
    // if any provider throws, no manager is built.
    return new PushIdManager(appScopeProvider.get(), authManagerProvider.get(), apiContractProvider.get(), notificationsRepositoryProvider.get());
  }
}
