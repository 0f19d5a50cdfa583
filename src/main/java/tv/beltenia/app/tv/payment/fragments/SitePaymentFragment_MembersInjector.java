package tv.beltenia.app.tv.payment.fragments;

import tv.beltenia.app.payment.contracts.SitePaymentContract;

public final class SitePaymentFragment_MembersInjector {
  public static void injectPresenter(SitePaymentFragment instance, SitePaymentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
