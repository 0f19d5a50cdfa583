package tv.beltenia.app.payment.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.payment.contracts.PresaleContract;
import tv.beltenia.app.payment.presenters.PresalePresenter;

public final class PresaleFragment_MembersInjector {
  public static void injectAuthManager(PresaleFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectFeaturesManager(PresaleFragment instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }

  public static void injectPicasso(PresaleFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectPresenter(PresaleFragment instance, PresaleContract.Presenter presenter) {
    // The component provides the contract type; the field holds the presenter class.
    instance.presenter = (PresalePresenter) presenter;
  }
}
