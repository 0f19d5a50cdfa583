package tv.beltenia.app.payment.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;
import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.contracts.Base64Contract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract;
import tv.beltenia.app.payment.iap.IapContract;

public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
  private final Provider<PreferencesContract> preferencesProvider;

  private final Provider<PaymentApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<IapContract> iapProvider;

  private final Provider<PaymentContextHolderContract> paymentContextHolderProvider;

  private final Provider<YandexMetricaContract> yandexMetricaProvider;

  private final Provider<AppsFlyerContract> appsFlyerProvider;

  private final Provider<Base64Contract> base64Provider;

  private final Provider<FeaturesManager> featuresManagerProvider;

  public PaymentPresenter_Factory(Provider<PreferencesContract> preferencesProvider, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<IapContract> iapProvider, Provider<PaymentContextHolderContract> paymentContextHolderProvider, Provider<YandexMetricaContract> yandexMetricaProvider, Provider<AppsFlyerContract> appsFlyerProvider, Provider<Base64Contract> base64Provider, Provider<FeaturesManager> featuresManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.iapProvider = iapProvider;
    this.paymentContextHolderProvider = paymentContextHolderProvider;
    this.yandexMetricaProvider = yandexMetricaProvider;
    this.appsFlyerProvider = appsFlyerProvider;
    this.base64Provider = base64Provider;
    this.featuresManagerProvider = featuresManagerProvider;
  }

  @Override
  public PaymentPresenter get() {
    return new PaymentPresenter(preferencesProvider.get(), apiProvider.get(), authManagerProvider.get(), iapProvider.get(), paymentContextHolderProvider.get(), yandexMetricaProvider.get(), appsFlyerProvider.get(), base64Provider.get(), featuresManagerProvider.get());
  }

  public static PaymentPresenter_Factory create(Provider<PreferencesContract> preferencesProvider, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<IapContract> iapProvider, Provider<PaymentContextHolderContract> paymentContextHolderProvider, Provider<YandexMetricaContract> yandexMetricaProvider, Provider<AppsFlyerContract> appsFlyerProvider, Provider<Base64Contract> base64Provider, Provider<FeaturesManager> featuresManagerProvider) {
    return new PaymentPresenter_Factory(preferencesProvider, apiProvider, authManagerProvider, iapProvider, paymentContextHolderProvider, yandexMetricaProvider, appsFlyerProvider, base64Provider, featuresManagerProvider);
  }
}
