/*
 * Builds CodeConfirmPresenter instances for dependency injection. The factory holds one Provider
 * for each constructor dependency, and each get() call pulls a value from every provider and hands
 * them to newInstance in constructor order. create is the static entry point that wraps the five
 * providers. newInstance lets a caller that already holds the dependencies build the presenter
 * directly. Nothing is cached here, so each get() constructs a new presenter, while any sharing of
 * the dependencies comes from the providers passed in.
 */
package tv.beltenia.app.auth.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.AuthApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;

@SuppressWarnings("unchecked")
public final class CodeConfirmPresenter_Factory implements Factory<CodeConfirmPresenter> {
  private final Provider<AuthApiContract> apiProvider;

  private final Provider<IdsManagerContract> idsManagerProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<AppsFlyerContract> appsFlyerProvider;

  private final Provider<YandexMetricaContract> yandexMetricaProvider;

  public CodeConfirmPresenter_Factory(Provider<AuthApiContract> apiProvider,
      Provider<IdsManagerContract> idsManagerProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<AppsFlyerContract> appsFlyerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    this.apiProvider = apiProvider;
    this.idsManagerProvider = idsManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.appsFlyerProvider = appsFlyerProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
  }

  @Override
  public CodeConfirmPresenter get() {
    // The argument order must match the CodeConfirmPresenter constructor's parameter order. All
    // five providers are queried on every call, so whether a dependency is shared or fresh depends
    // only on that provider.
    return newInstance(apiProvider.get(), idsManagerProvider.get(), authManagerProvider.get(), appsFlyerProvider.get(), yandexMetricaProvider.get());
  }

  public static CodeConfirmPresenter_Factory create(Provider<AuthApiContract> apiProvider,
      Provider<IdsManagerContract> idsManagerProvider,
      Provider<AuthManagerContract> authManagerProvider,
      Provider<AppsFlyerContract> appsFlyerProvider,
      Provider<YandexMetricaContract> yandexMetricaProvider) {
    return new CodeConfirmPresenter_Factory(apiProvider, idsManagerProvider, authManagerProvider, appsFlyerProvider, yandexMetricaProvider);
  }

  public static CodeConfirmPresenter newInstance(AuthApiContract api, IdsManagerContract idsManager,
      AuthManagerContract authManager, AppsFlyerContract appsFlyer,
      YandexMetricaContract yandexMetrica) {
    return new CodeConfirmPresenter(api, idsManager, authManager, appsFlyer, yandexMetrica);
  }
}
