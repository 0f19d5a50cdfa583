/*
 * Creates AddContractPresenter instances for Dagger from three providers: the API, the auth
 * manager and analytics. The providers are stored at construction and resolved only inside get(),
 * which builds a new presenter on each call.
 */
package tv.beltenia.app.satellite.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class AddContractPresenter_Factory implements Factory<AddContractPresenter> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<YandexMetricaContract> yandexMetricaProvider;

  public AddContractPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
  }

  @Override
  public AddContractPresenter get() {
    return new AddContractPresenter(apiProvider.get(), authManagerProvider.get(), yandexMetricaProvider.get());
  }

  /**
   * Static helper equivalent to the constructor, so callers can obtain the factory without new. It
   * does not cache anything, so each call returns a distinct factory.
   */
  public static AddContractPresenter_Factory create(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    return new AddContractPresenter_Factory(apiProvider, authManagerProvider, yandexMetricaProvider);
  }
}
