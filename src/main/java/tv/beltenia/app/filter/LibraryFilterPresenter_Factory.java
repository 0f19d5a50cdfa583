/*
 * Holds the three providers that a LibraryFilterPresenter needs besides its preset parameters. It
 * builds nothing itself; LibraryFilterContract_PresenterFactory_Impl reads these public fields on
 * each create().
 */
package tv.beltenia.app.filter;

import dagger.internal.Provider;

import tv.beltenia.app.analytics.YandexMetricaContract;

public final class LibraryFilterPresenter_Factory {
  /**
   * Read directly by the Impl, so renaming any of these fields breaks that class.
   */
  public final Provider<FilterRepository> filterRepositoryProvider;

  public final Provider<FilterManagerProvider> filterManagerProvider;

  public final Provider<YandexMetricaContract> yandexMetricaProvider;

  public LibraryFilterPresenter_Factory(Provider<FilterRepository> filterRepositoryProvider,
      Provider<FilterManagerProvider> filterManagerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    this.filterRepositoryProvider = filterRepositoryProvider;
    this.filterManagerProvider = filterManagerProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
  }
}
