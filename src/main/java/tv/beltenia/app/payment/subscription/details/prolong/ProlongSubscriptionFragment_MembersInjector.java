package tv.beltenia.app.payment.subscription.details.prolong;


public final class ProlongSubscriptionFragment_MembersInjector {
  public static void injectPresenterFactory(ProlongSubscriptionFragment instance, ProlongSubscriptionContract.PresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }
}
