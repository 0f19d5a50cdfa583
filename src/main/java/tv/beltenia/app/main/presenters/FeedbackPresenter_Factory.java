/*
 * Constructs a FeedbackPresenter from the main API contract, the auth manager, a Base64 contract
 * and a Yandex Metrica contract, fetching each from its provider on every get.
 */
package tv.beltenia.app.main.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.contracts.Base64Contract;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FeedbackPresenter_Factory implements Factory<FeedbackPresenter> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  // Supplied through the Base64Contract interface, so the concrete encoder comes from the binding
  // in the graph.
  public final Provider<Base64Contract> base64Provider;

  public final Provider<YandexMetricaContract> yandexMetricaProvider;

  public FeedbackPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider, Provider<Base64Contract> base64Provider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.base64Provider = base64Provider;
    this.yandexMetricaProvider = yandexMetricaProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // Each call yields a new presenter; the four arguments follow the constructor's parameter
    // order.
    return new FeedbackPresenter(apiProvider.get(), authManagerProvider.get(), base64Provider.get(), yandexMetricaProvider.get());
  }
}
