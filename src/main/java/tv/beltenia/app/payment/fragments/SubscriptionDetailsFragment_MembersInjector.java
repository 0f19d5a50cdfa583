package tv.beltenia.app.payment.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.payment.contracts.SubscriptionDetailsContract;

public final class SubscriptionDetailsFragment_MembersInjector {
  public static void injectAuthManager(SubscriptionDetailsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectFeaturesManager(SubscriptionDetailsFragment instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }

  public static void injectPicasso(SubscriptionDetailsFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectPresenter(SubscriptionDetailsFragment instance, SubscriptionDetailsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
