package tv.beltenia.app.tv.payment.fragments;

import tv.beltenia.app.base.utils.PicassoContract;

public final class SubscriptionFullDetailsFragment_MembersInjector {
  public static void injectPicasso(SubscriptionFullDetailsFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }
}
