package tv.beltenia.app.tv.payment.fragments;

import tv.beltenia.app.payment.subscription.details.prolong.ProlongSubscriptionContract;

public final class ProlongSubscriptionFragment_MembersInjector {
  public static void injectPresenterFactory(ProlongSubscriptionFragment instance, ProlongSubscriptionContract.PresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }
}
