/*
 * Supplies the serial details repository by passing a coroutine scope, the serials API, the auth
 * manager and a viewing state publisher to the module's provider method. create stores the module
 * and the four providers. Each get reads the providers and delegates to the static helper, which
 * null-checks what the module returns.
 */
package tv.beltenia.app.serials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.serials.contracts.SerialDetailsContract;
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract;

public final class SerialsModule_ProvideSerialDetailsRepoFactory implements Factory<SerialDetailsContract.Repo> {
  private final SerialsModule module;

  /**
   * The scope handed to the repository comes from this provider, so work the repository launches
   * in it follows that scope's lifetime rather than the lifetime of any one screen.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<SerialsApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<ViewingStatePublisherContract> viewingStatePublisherProvider;

  private SerialsModule_ProvideSerialDetailsRepoFactory(SerialsModule module,
      Provider<CoroutineScope> appScopeProvider, Provider<SerialsApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<ViewingStatePublisherContract> viewingStatePublisherProvider) {
    this.module = module;
    this.appScopeProvider = appScopeProvider;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.viewingStatePublisherProvider = viewingStatePublisherProvider;
  }

  @Override
  public SerialDetailsContract.Repo get() {
    // Every call resolves all four providers again and calls the module again. Nothing here keeps
    // the result, so whether callers share one repository is decided by how the component wraps
    // this factory.
    return provideSerialDetailsRepo(module, appScopeProvider.get(), apiProvider.get(), authManagerProvider.get(), viewingStatePublisherProvider.get());
  }

  public static SerialsModule_ProvideSerialDetailsRepoFactory create(SerialsModule module,
      Provider<CoroutineScope> appScopeProvider, Provider<SerialsApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<ViewingStatePublisherContract> viewingStatePublisherProvider) {
    return new SerialsModule_ProvideSerialDetailsRepoFactory(module, appScopeProvider, apiProvider, authManagerProvider, viewingStatePublisherProvider);
  }

  public static SerialDetailsContract.Repo provideSerialDetailsRepo(SerialsModule instance,
      CoroutineScope appScope, SerialsApiContract api, AuthManagerContract authManager,
      ViewingStatePublisherContract viewingStatePublisher) {
    // A null return from the module method makes checkNotNullFromProvides throw instead of handing
    // null to the presenters built on this repository.
    return Preconditions.checkNotNullFromProvides(instance.provideSerialDetailsRepo(appScope, api, authManager, viewingStatePublisher));
  }
}
