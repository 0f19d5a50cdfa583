/*
 * Creates TrailersPlayerPresenter objects for Dagger from the general API and a CastPermitWatcher,
 * the same two-dependency shape as the highlights factory.
 */
package tv.beltenia.app.player.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.cast.CastPermitWatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrailersPlayerPresenter_Factory implements Factory<TrailersPlayerPresenter> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<CastPermitWatcher> castPermitWatcherProvider;

  public TrailersPlayerPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<CastPermitWatcher> castPermitWatcherProvider) {
    this.apiProvider = apiProvider;
    this.castPermitWatcherProvider = castPermitWatcherProvider;
  }

  @Override
  public final TrailersPlayerPresenter get() {
    // Every call builds a new presenter, asking the API provider before the cast watcher provider.
    return new TrailersPlayerPresenter(apiProvider.get(), castPermitWatcherProvider.get());
  }
}
