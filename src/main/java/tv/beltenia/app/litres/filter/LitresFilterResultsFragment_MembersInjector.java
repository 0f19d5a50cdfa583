package tv.beltenia.app.litres.filter;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.base.utils.PicassoContract;

public final class LitresFilterResultsFragment_MembersInjector {
  public static void injectPicasso(LitresFilterResultsFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectPresenter(LitresFilterResultsFragment instance, LitresGenresResultsContract.Presenter presenter) {
    // The component provides the contract type; the field holds the presenter class.
    instance.presenter = (LitresFilterResultsPresenter) presenter;
  }

  public static void injectYandexMetrica(LitresFilterResultsFragment instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
