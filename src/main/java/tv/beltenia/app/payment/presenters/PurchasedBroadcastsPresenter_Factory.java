/*
 * Builds a PurchasedBroadcastsPresenter from the payment API contract and the auth manager,
 * resolving both providers whenever get is called.
 */
package tv.beltenia.app.payment.presenters;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.payment.PaymentApiContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PurchasedBroadcastsPresenter_Factory implements Factory<PurchasedBroadcastsPresenter> {
  public final Provider<PaymentApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public PurchasedBroadcastsPresenter_Factory(Provider<PaymentApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public PurchasedBroadcastsPresenter get() {
    // A new presenter is built on each call, with the payment API fetched before the auth manager.
    return new PurchasedBroadcastsPresenter(apiProvider.get(), authManagerProvider.get());
  }

  // Forwards to the constructor and calls neither provider, so the API and auth manager are not
  // touched until get runs.
  public static PurchasedBroadcastsPresenter_Factory create(Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new PurchasedBroadcastsPresenter_Factory(apiProvider, authManagerProvider);
  }
}
