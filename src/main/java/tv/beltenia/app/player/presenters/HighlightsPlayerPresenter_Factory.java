/*
 * Creates HighlightsPlayerPresenter objects for Dagger from just two dependencies, the general API
 * and a CastPermitWatcher. Unlike the broadcast and serials factories, it takes no auth manager or
 * PlayerHolder.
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
public final class HighlightsPlayerPresenter_Factory implements Factory<HighlightsPlayerPresenter> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<CastPermitWatcher> castPermitWatcherProvider;

  public HighlightsPlayerPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<CastPermitWatcher> castPermitWatcherProvider) {
    this.apiProvider = apiProvider;
    this.castPermitWatcherProvider = castPermitWatcherProvider;
  }

  @Override
  public final HighlightsPlayerPresenter get() {
    // Each call yields a new presenter built from what both providers return at that moment.
    return new HighlightsPlayerPresenter(apiProvider.get(), castPermitWatcherProvider.get());
  }
}
