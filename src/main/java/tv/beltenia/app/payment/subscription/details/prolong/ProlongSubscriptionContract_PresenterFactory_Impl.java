/*
 * Builds ProlongSubscriptionPresenter objects from two caller-supplied strings, itemType and
 * itemId, plus three dependencies read from the public provider fields of a
 * ProlongSubscriptionPresenter_Factory. createFactoryProvider wraps one such builder so it can be
 * injected as ProlongSubscriptionContract.PresenterFactory.
 */
package tv.beltenia.app.payment.subscription.details.prolong;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.payment.PaymentApiContract;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProlongSubscriptionContract_PresenterFactory_Impl implements ProlongSubscriptionContract.PresenterFactory {
  public final ProlongSubscriptionPresenter_Factory delegateFactory;

  public ProlongSubscriptionContract_PresenterFactory_Impl(
      ProlongSubscriptionPresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final ProlongSubscriptionPresenter create(String itemType, String itemId) {
    // The delegate's providers are asked again on every create call, and this object keeps no
    // copies of what they return.
    SubscriptionDetailsContract.Repo subscriptionDetailsRepository = delegateFactory.subscriptionDetailsRepositoryProvider.get();
    PaymentApiContract api = delegateFactory.apiProvider.get();
    AuthManagerContract authManager = delegateFactory.authManagerProvider.get();
    return new ProlongSubscriptionPresenter(itemType, itemId, subscriptionDetailsRepository, api, authManager);
  }

  public static Provider<ProlongSubscriptionContract.PresenterFactory> createFactoryProvider(
      ProlongSubscriptionPresenter_Factory delegateFactory) {
    // InstanceFactory hands back this single wrapper on every get, so all injection points share
    // it.
    return InstanceFactory.create(new ProlongSubscriptionContract_PresenterFactory_Impl(delegateFactory));
  }
}
