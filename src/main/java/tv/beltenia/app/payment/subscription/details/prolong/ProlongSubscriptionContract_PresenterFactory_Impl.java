package tv.beltenia.app.payment.subscription.details.prolong;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.repos.SubscriptionDetailsRepository;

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
    SubscriptionDetailsRepository subscriptionDetailsRepository = delegateFactory.subscriptionDetailsRepositoryProvider.get();
    PaymentApiContract api = delegateFactory.apiProvider.get();
    AuthManagerContract authManager = delegateFactory.authManagerProvider.get();
    // Caller-supplied values go first, and their order matters because both are Strings and
    // swapping them would still compile.
    return new ProlongSubscriptionPresenter(itemType, itemId, subscriptionDetailsRepository, api, authManager);
  }
}
