/*
 * Produces AddSubscriptionPresenter objects for Dagger using the same three kinds of dependency as
 * the contract presenter: API, auth manager and analytics. get() resolves all three providers at
 * call time and returns a freshly constructed presenter each time.
 */
package tv.beltenia.app.satellite.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class AddSubscriptionPresenter_Factory implements Factory<AddSubscriptionPresenter> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<YandexMetricaContract> yandexMetricaProvider;

  public AddSubscriptionPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
  }

  @Override
  public AddSubscriptionPresenter get() {
    return new AddSubscriptionPresenter(apiProvider.get(), authManagerProvider.get(), yandexMetricaProvider.get());
  }

  /**
   * Static entry point that simply wraps the constructor. Every call allocates a new factory and
   * passes the given providers through unchanged.
   */
  public static AddSubscriptionPresenter_Factory create(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    return new AddSubscriptionPresenter_Factory(apiProvider, authManagerProvider, yandexMetricaProvider);
  }
}
