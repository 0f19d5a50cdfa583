/*
 * Builds a PlayerProgrammePresenter from six injected providers. The constructor only stores one
 * provider per dependency, and each get() call reads all six and passes their values to the
 * presenter constructor. No instance is kept here, so every get() returns a new presenter; whether
 * its dependencies are shared depends on the providers supplied.
 */
package tv.beltenia.app.tv.player.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.channels.repos.ChannelsRepository;
import tv.beltenia.app.channels.repos.TelecastsRepository;
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract;

public final class PlayerProgrammePresenter_Factory implements Factory {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<PreferencesContract> preferencesProvider;

  public final Provider<ChannelsRepository> channelsRepositoryProvider;

  public final Provider<TelecastsRepository> telecastsRepositoryProvider;

  public final Provider<FavoritesInteractorContract> favoritesInteractorProvider;

  /**
   * The providers are stored as given and not called, so no dependency is created until get()
   * runs.
   */
  public PlayerProgrammePresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<PreferencesContract> preferencesProvider,
      Provider<ChannelsRepository> channelsRepositoryProvider,
      Provider<TelecastsRepository> telecastsRepositoryProvider,
      Provider<FavoritesInteractorContract> favoritesInteractorProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.telecastsRepositoryProvider = telecastsRepositoryProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
  }

  @Override
  public final Object get() {
    // The providers are read left to right, api first and favorites last, each time a presenter is
    // built.
    return new PlayerProgrammePresenter(apiProvider.get(), authManagerProvider.get(), preferencesProvider.get(), channelsRepositoryProvider.get(), telecastsRepositoryProvider.get(), favoritesInteractorProvider.get());
  }
}
