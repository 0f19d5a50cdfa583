/*
 * Fills a ChannelsPlayerDetailsFragment's authManager, picasso and yandexMetrica fields by direct
 * assignment, with one static method each. Nothing is validated or cached here, and each call
 * simply replaces whatever reference the field held before.
 */
package tv.beltenia.app.channels.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.utils.PicassoContract;

public final class ChannelsPlayerDetailsFragment_MembersInjector {
  public static void injectAuthManager(ChannelsPlayerDetailsFragment instance,
      AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPicasso(ChannelsPlayerDetailsFragment instance,
      PicassoContract picasso) {
    instance.picasso = picasso;
  }

  public static void injectYandexMetrica(ChannelsPlayerDetailsFragment instance,
      YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
