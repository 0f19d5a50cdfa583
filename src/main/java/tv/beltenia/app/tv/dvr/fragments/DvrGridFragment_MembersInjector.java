package tv.beltenia.app.tv.dvr.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.dvr.presenters.DvrSubcategoryPresenter;

public final class DvrGridFragment_MembersInjector {
  public static void injectPresenter(DvrGridFragment instance, DvrSubcategoryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectYandexMetrica(DvrGridFragment instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
