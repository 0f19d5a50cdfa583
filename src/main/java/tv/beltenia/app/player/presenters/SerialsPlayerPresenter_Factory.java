/*
 * Supplies SerialsPlayerPresenter instances to Dagger, built from the general API, the auth
 * manager, a PlayerHolder, a CastPermitWatcher and a SerialsDetailsRepository. It mirrors
 * BroadcastsPlayerPresenter_Factory, except that the last dependency is the serials details
 * repository instead of the broadcast one.
 */
package tv.beltenia.app.player.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.cast.CastPermitWatcher;
import tv.beltenia.app.player.PlayerHolder;
import tv.beltenia.app.serials.repos.SerialsDetailsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SerialsPlayerPresenter_Factory implements Factory<SerialsPlayerPresenter> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  // Whether presenters share a single PlayerHolder is decided by the binding behind this provider,
  // not here.
  public final Provider<PlayerHolder> playerHolderProvider;

  public final Provider<CastPermitWatcher> castPermitWatcherProvider;

  public final Provider<SerialsDetailsRepository> serialsDetailsRepositoryProvider;

  // The providers are kept without being called, so building the factory triggers no lookups.
  public SerialsPlayerPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<PlayerHolder> playerHolderProvider,
      Provider<CastPermitWatcher> castPermitWatcherProvider,
      Provider<SerialsDetailsRepository> serialsDetailsRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.playerHolderProvider = playerHolderProvider;
    this.castPermitWatcherProvider = castPermitWatcherProvider;
    this.serialsDetailsRepositoryProvider = serialsDetailsRepositoryProvider;
  }

  @Override
  public final SerialsPlayerPresenter get() {
    // A new presenter is made on every call, with the providers queried in constructor order.
    return new SerialsPlayerPresenter(apiProvider.get(), authManagerProvider.get(), playerHolderProvider.get(), castPermitWatcherProvider.get(), serialsDetailsRepositoryProvider.get());
  }
}
