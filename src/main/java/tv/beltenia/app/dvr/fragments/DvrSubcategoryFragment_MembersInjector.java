package tv.beltenia.app.dvr.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.dvr.presenters.DvrSubcategoryPresenter;

/**
 * Fills the injected fields of one recordings subcategory page; runs before its super.onCreate.
 */
public final class DvrSubcategoryFragment_MembersInjector {
  public static void injectPresenter(DvrSubcategoryFragment instance, DvrSubcategoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAuthManager(DvrSubcategoryFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectYandexMetrica(DvrSubcategoryFragment instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
