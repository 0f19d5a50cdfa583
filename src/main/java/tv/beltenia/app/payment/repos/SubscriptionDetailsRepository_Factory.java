/*
 * Creates SubscriptionDetailsRepository instances for Dagger, passing the payment API and auth
 * manager obtained from its two providers into the repository's constructor.
 */
package tv.beltenia.app.payment.repos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.payment.PaymentApiContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionDetailsRepository_Factory implements Factory<SubscriptionDetailsRepository> {
  public final Provider<PaymentApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  public SubscriptionDetailsRepository_Factory(Provider<PaymentApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public final SubscriptionDetailsRepository get() {
    // Every call constructs a new repository, querying the API provider before the auth manager
    // provider, in constructor order.
    return new SubscriptionDetailsRepository(apiProvider.get(), authManagerProvider.get());
  }
}
