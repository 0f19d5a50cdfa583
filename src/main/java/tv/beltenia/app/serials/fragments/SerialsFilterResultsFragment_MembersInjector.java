package tv.beltenia.app.serials.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.serials.contracts.SerialsFilterResultsContract$Presenter;

/**
 * Each method overwrites one field directly with no null check. The presenter, picasso and
 * yandexMetrica fields must stay non-private.
 */
public final class SerialsFilterResultsFragment_MembersInjector {
  public static void injectPresenter(SerialsFilterResultsFragment instance,
      SerialsFilterResultsContract$Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPicasso(SerialsFilterResultsFragment instance,
      PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectYandexMetrica(SerialsFilterResultsFragment instance,
      YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
