/*
 * Builds a PurchasedTvodsPresenter from the payment API contract and the auth manager, asking both
 * providers on each get. It has the same inputs as PurchasedBroadcastsPresenter_Factory.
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
public final class PurchasedTvodsPresenter_Factory implements Factory<PurchasedTvodsPresenter> {
  public final Provider<PaymentApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public PurchasedTvodsPresenter_Factory(Provider<PaymentApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public PurchasedTvodsPresenter get() {
    // Each call returns a new presenter; nothing is cached here.
    return new PurchasedTvodsPresenter(apiProvider.get(), authManagerProvider.get());
  }

  // Only stores the providers, so nothing is resolved until get is called.
  public static PurchasedTvodsPresenter_Factory create(Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new PurchasedTvodsPresenter_Factory(apiProvider, authManagerProvider);
  }
}
