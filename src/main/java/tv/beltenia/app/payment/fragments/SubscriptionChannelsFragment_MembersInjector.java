package tv.beltenia.app.payment.fragments;

import tv.beltenia.app.base.utils.PicassoContract;

public final class SubscriptionChannelsFragment_MembersInjector {
  public static void injectPicasso(SubscriptionChannelsFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }
}
