/*
 * Creates a NotificationsRepository from the notifications API contract, the auth manager and an
 * application coroutine scope. The providers are asked again on each get, so this factory keeps no
 * repository of its own.
 */
package tv.beltenia.app.notifications.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.notifications.NotificationsApiContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NotificationsRepository_Factory implements Factory<NotificationsRepository> {
  public final Provider<NotificationsApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  // The scope is handed to the repository as is, and its lifetime is set by whoever binds it.
  public final Provider<CoroutineScope> appScopeProvider;

  public NotificationsRepository_Factory(Provider<NotificationsApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public NotificationsRepository get() {
    // Builds a new repository per call; if a provider throws, no repository is created.
    return new NotificationsRepository(apiProvider.get(), authManagerProvider.get(), appScopeProvider.get());
  }
}
