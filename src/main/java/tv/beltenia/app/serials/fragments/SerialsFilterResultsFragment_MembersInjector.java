package tv.beltenia.app.serials.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.serials.contracts.SerialsFilterResultsContract;
import tv.beltenia.app.serials.presenters.SerialsFilterResultsPresenter;

/**
 * Each method overwrites one field directly with no null check. The presenter and yandexMetrica
 * fields must stay non-private; the fragment keeps no image loader, so injectPicasso stores
 * nothing.
 */
public final class SerialsFilterResultsFragment_MembersInjector {
  public static void injectPresenter(SerialsFilterResultsFragment instance,
      SerialsFilterResultsContract.Presenter presenter) {
    instance.presenter = (SerialsFilterResultsPresenter) presenter;
  }

  public static void injectPicasso(SerialsFilterResultsFragment instance,
      PicassoContract picasso) {
  }

  public static void injectYandexMetrica(SerialsFilterResultsFragment instance,
      YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
