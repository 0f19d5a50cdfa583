/*
 * Produces BroadcastsPlayerPresenter instances for Dagger. Each get gathers five collaborators
 * from the providers given at construction and hands them to the presenter's constructor: the
 * general API, the auth manager, a PlayerHolder, a CastPermitWatcher and a
 * BroadcastDetailsRepository.
 */
package tv.beltenia.app.player.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.cast.CastPermitWatcher;
import tv.beltenia.app.player.PlayerHolder;
import tv.beltenia.app.sport.repos.BroadcastDetailsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastsPlayerPresenter_Factory implements Factory<BroadcastsPlayerPresenter> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  // The PlayerHolder comes through a provider like the others, so whether presenters share one
  // holder depends on how that provider is bound.
  public final Provider<PlayerHolder> playerHolderProvider;

  public final Provider<CastPermitWatcher> castPermitWatcherProvider;

  public final Provider<BroadcastDetailsRepository> broadcastDetailsRepositoryProvider;

  public BroadcastsPlayerPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<PlayerHolder> playerHolderProvider,
      Provider<CastPermitWatcher> castPermitWatcherProvider,
      Provider<BroadcastDetailsRepository> broadcastDetailsRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.playerHolderProvider = playerHolderProvider;
    this.castPermitWatcherProvider = castPermitWatcherProvider;
    this.broadcastDetailsRepositoryProvider = broadcastDetailsRepositoryProvider;
  }

  @Override
  public final BroadcastsPlayerPresenter get() {
    // Builds a new presenter per call, querying all five providers in the order the constructor
    // expects.
    return new BroadcastsPlayerPresenter(apiProvider.get(), authManagerProvider.get(), playerHolderProvider.get(), castPermitWatcherProvider.get(), broadcastDetailsRepositoryProvider.get());
  }
}
