/*
 * Supplies SubscriptionsRepository objects to Dagger by combining the payment API and auth manager
 * from its two providers.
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
public final class SubscriptionsRepository_Factory implements Factory<SubscriptionsRepository> {
  public final Provider<PaymentApiContract> apiProvider;

  public final Provider<AuthManagerContract> authManagerProvider;

  // The providers are stored without being called, so dependency lookup waits until get runs.
  public SubscriptionsRepository_Factory(Provider<PaymentApiContract> apiProvider,
      Provider<AuthManagerContract> authManagerProvider) {
    this.apiProvider = apiProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public final SubscriptionsRepository get() {
    // A new repository is built on each call, with both providers queried at that time.
    return new SubscriptionsRepository(apiProvider.get(), authManagerProvider.get());
  }
}
