/*
 * Supplies ChannelTabsPresenter objects on demand. It keeps one provider per presenter dependency
 * and resolves all six only when get() is called. Building the factory resolves nothing, so a
 * dependency that is unavailable or fails to construct shows up at the first get(), not when the
 * factory itself is built.
 */
package tv.beltenia.app.channels.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.banners.BannersRepository;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.channels.repos.ChannelInfoBannersRepository;
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract;

public final class ChannelTabsPresenter_Factory implements Factory {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<FavoritesInteractorContract> favoritesInteractorProvider;

  public final Provider<BannersRepository> bannersRepositoryProvider;

  public final Provider<ChannelInfoBannersRepository> channelInfoBannersRepositoryProvider;

  public final Provider<PreferencesContract> preferencesProvider;

  public ChannelTabsPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<FavoritesInteractorContract> favoritesInteractorProvider,
      Provider<BannersRepository> bannersRepositoryProvider,
      Provider<ChannelInfoBannersRepository> channelInfoBannersRepositoryProvider,
      Provider<PreferencesContract> preferencesProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.favoritesInteractorProvider = favoritesInteractorProvider;
    this.bannersRepositoryProvider = bannersRepositoryProvider;
    this.channelInfoBannersRepositoryProvider = channelInfoBannersRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public final Object get() {
    // Providers are read in the same order as ChannelTabsPresenter's constructor parameters, and
    // each call builds a new presenter. The class implements the raw Factory type, so get() is
    // declared to return Object and callers must cast the result.
    return new ChannelTabsPresenter(apiProvider.get(), authManagerProvider.get(), favoritesInteractorProvider.get(), bannersRepositoryProvider.get(), channelInfoBannersRepositoryProvider.get(), preferencesProvider.get());
  }
}
