package tv.beltenia.app.payment.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.utils.PicassoContract;

public final class SubscriptionsFragment_MembersInjector {
  public static void injectPicasso(SubscriptionsFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectAuthManager(SubscriptionsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }
}
