/*
 * Produces ActivateCouponPresenter objects for Dagger from three injected collaborators: the API
 * contract, the auth manager contract and the AppsFlyer analytics contract. The constructor only
 * stores the providers, and the static create method is a shorthand for it. get() resolves all
 * three and passes them into the presenter's constructor in that fixed order.
 */
package tv.beltenia.app.settings.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.analytics.AppsFlyerContract;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class ActivateCouponPresenter_Factory implements Factory<ActivateCouponPresenter> {
  public final Provider<ApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public final Provider<AppsFlyerContract> appsFlyerProvider;

  public ActivateCouponPresenter_Factory(Provider<ApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider, Provider<AppsFlyerContract> appsFlyerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
    this.appsFlyerProvider = appsFlyerProvider;
  }

  @Override
  public ActivateCouponPresenter get() {
    // Each call yields a separate presenter instance built from freshly requested dependencies.
    return new ActivateCouponPresenter(apiProvider.get(), authManagerProvider.get(), appsFlyerProvider.get());
  }

  public static ActivateCouponPresenter_Factory create(Provider<ApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider, Provider<AppsFlyerContract> appsFlyerProvider) {
    return new ActivateCouponPresenter_Factory(apiProvider, authManagerProvider, appsFlyerProvider);
  }
}
