/*
 * Stores an image loader and an analytics object into the trailers player fragment's fields. Each
 * setter writes one field with no null check, and the two can run in either order.
 */
package tv.beltenia.app.serials.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.base.utils.PicassoContract;

public final class TrailersPlayerDetailsFragment_MembersInjector {
  public static void injectPicasso(TrailersPlayerDetailsFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectYandexMetrica(TrailersPlayerDetailsFragment instance,
      YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
