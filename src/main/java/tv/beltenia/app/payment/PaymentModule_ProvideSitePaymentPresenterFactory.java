package tv.beltenia.app.payment;

import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.payment.contracts.SitePaymentContract;
import tv.beltenia.app.payment.presenters.SitePaymentPresenter;
import tv.beltenia.app.sber.SberDeviceIdProvider;

public final class PaymentModule_ProvideSitePaymentPresenterFactory implements Factory<SitePaymentContract.Presenter> {
  private final PaymentModule module;

  private final Provider<PaymentApiContract> apiProvider;

  private final Provider<AuthManagerContract> authManagerProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<SberDeviceIdProvider> sberDeviceIdProviderProvider;

  public PaymentModule_ProvideSitePaymentPresenterFactory(PaymentModule module, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<CoroutineScope> appScopeProvider, Provider<SberDeviceIdProvider> sberDeviceIdProviderProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.appScopeProvider = appScopeProvider;
    this.sberDeviceIdProviderProvider = sberDeviceIdProviderProvider;
  }

  @Override
  public SitePaymentContract.Presenter get() {
    return provideSitePaymentPresenter(module, apiProvider.get(), authManagerProvider.get(), appScopeProvider.get(), sberDeviceIdProviderProvider.get());
  }

  public static PaymentModule_ProvideSitePaymentPresenterFactory create(PaymentModule module, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<CoroutineScope> appScopeProvider, Provider<SberDeviceIdProvider> sberDeviceIdProviderProvider) {
    return new PaymentModule_ProvideSitePaymentPresenterFactory(module, apiProvider, authManagerProvider, appScopeProvider, sberDeviceIdProviderProvider);
  }

  public static SitePaymentContract.Presenter provideSitePaymentPresenter(PaymentModule instance, PaymentApiContract api, AuthManagerContract authManager, CoroutineScope appScope, SberDeviceIdProvider sberDeviceIdProvider) {
    return new SitePaymentPresenter(api, authManager, appScope, sberDeviceIdProvider);
  }
}
