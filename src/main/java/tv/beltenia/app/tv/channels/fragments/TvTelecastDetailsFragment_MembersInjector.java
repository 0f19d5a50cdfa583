package tv.beltenia.app.tv.channels.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.channels.contracts.TelecastDetailsContract;
import tv.beltenia.app.features.FeaturesManager;

/**
 * Fills the injected fields of the TV telecast details screen; runs before its super.onCreate.
 */
public final class TvTelecastDetailsFragment_MembersInjector {
  public static void injectPresenterFactory(TvTelecastDetailsFragment instance, TelecastDetailsContract.PresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectAuthManager(TvTelecastDetailsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectYandexMetrica(TvTelecastDetailsFragment instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }

  public static void injectPreferences(TvTelecastDetailsFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectFeaturesManager(TvTelecastDetailsFragment instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }
}
