package tv.beltenia.app.serials.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.serials.contracts.SerialDetailsContract;
import tv.beltenia.app.serials.presenters.SerialDetailsPresenter;

/**
 * Each method writes one field directly with no null check. The fields must stay non-private,
 * and the calls can run in any order. The fragment keeps no image loader, so injectPicasso stores
 * nothing.
 */
public final class SerialDetailsFragment_MembersInjector {
  public static void injectPresenter(SerialDetailsFragment instance,
      SerialDetailsContract.Presenter presenter) {
    instance.presenter = (SerialDetailsPresenter) presenter;
  }

  public static void injectPicasso(SerialDetailsFragment instance, PicassoContract picasso) {
  }

  public static void injectYandexMetrica(SerialDetailsFragment instance,
      YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }

  public static void injectAuthManager(SerialDetailsFragment instance,
      AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectFeaturesManager(SerialDetailsFragment instance,
      FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }
}
