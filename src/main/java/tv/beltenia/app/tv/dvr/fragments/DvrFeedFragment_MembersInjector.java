package tv.beltenia.app.tv.dvr.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.dvr.presenters.DvrFeedPresenter;

/**
 * Fills the injected fields of the TV recordings feed; runs before its super.onCreate.
 */
public final class DvrFeedFragment_MembersInjector {
  public static void injectPresenter(DvrFeedFragment instance, DvrFeedPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(DvrFeedFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectYandexMetrica(DvrFeedFragment instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
