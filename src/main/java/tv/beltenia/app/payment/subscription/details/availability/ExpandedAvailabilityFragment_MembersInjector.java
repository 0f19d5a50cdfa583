package tv.beltenia.app.payment.subscription.details.availability;

import tv.beltenia.app.base.utils.PicassoContract;

public final class ExpandedAvailabilityFragment_MembersInjector {
  public static void injectPicasso(ExpandedAvailabilityFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }
}
