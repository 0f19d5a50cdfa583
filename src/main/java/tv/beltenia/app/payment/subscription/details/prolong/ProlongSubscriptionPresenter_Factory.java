/*
 * Holds the three providers a ProlongSubscriptionPresenter needs besides its itemType and itemId.
 * It has no get method of its own, and no presenter is made here.
 * ProlongSubscriptionContract_PresenterFactory_Impl reads these public fields in create and
 * supplies the two strings.
 */
package tv.beltenia.app.payment.subscription.details.prolong;

import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProlongSubscriptionPresenter_Factory {
  // Declared as the SubscriptionDetailsContract.Repo interface, so whatever binding Dagger has for
  // that interface is used.
  public final Provider<SubscriptionDetailsContract.Repo> subscriptionDetailsRepositoryProvider;

  public final Provider<PaymentApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public ProlongSubscriptionPresenter_Factory(
      Provider<SubscriptionDetailsContract.Repo> subscriptionDetailsRepositoryProvider,
      Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    this.subscriptionDetailsRepositoryProvider = subscriptionDetailsRepositoryProvider;
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  // Static shorthand for the constructor, which stores the providers and calls none of them.
  public static ProlongSubscriptionPresenter_Factory create(Provider<SubscriptionDetailsContract.Repo> subscriptionDetailsRepositoryProvider, Provider<PaymentApiContract> apiProvider, Provider<AuthManagerContract> authManagerProvider) {
    return new ProlongSubscriptionPresenter_Factory(subscriptionDetailsRepositoryProvider, apiProvider, authManagerProvider);
  }
}
