package tv.beltenia.app.tv.serials.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.serials.analytics.SerialDetailsAnalyticsContract;
import tv.beltenia.app.serials.contracts.SerialDetailsContract;

/**
 * Fills the TV serial details fragment's injected fields directly. The fragment keeps no image
 * loader, so injectPicasso stores nothing.
 */
public final class SerialDetailsFragment_MembersInjector {
  public static void injectPresenter(SerialDetailsFragment instance, SerialDetailsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAuthManager(SerialDetailsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPicasso(SerialDetailsFragment instance, PicassoContract picasso) {
  }

  public static void injectYandexMetrica(SerialDetailsFragment instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }

  public static void injectFeaturesManager(SerialDetailsFragment instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }

  public static void injectSerialDetailsAnalytics(SerialDetailsFragment instance,
      SerialDetailsAnalyticsContract serialDetailsAnalytics) {
    instance.serialDetailsAnalytics = serialDetailsAnalytics;
  }
}
