package tv.beltenia.app.dvr.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;

/**
 * Fills the injected fields of one recordings category; runs before its super.onCreate.
 */
public final class DvrCategoryFragment_MembersInjector {
  public static void injectYandexMetrica(DvrCategoryFragment instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
