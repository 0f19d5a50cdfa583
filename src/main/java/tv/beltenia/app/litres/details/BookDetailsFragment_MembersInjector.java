package tv.beltenia.app.litres.details;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.features.FeaturesManager;

public final class BookDetailsFragment_MembersInjector {
  public static void injectFeaturesManager(BookDetailsFragment instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }

  public static void injectPicasso(BookDetailsFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectPresenterFactory(BookDetailsFragment instance, BookDetailsContract.PresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectYandexMetrica(BookDetailsFragment instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
