/*
 * Static helpers that each store one supplied dependency into a field of a
 * ChannelsPlayerOverlayView; neither checks for null, and neither relies on the other having run
 * first.
 */
package tv.beltenia.app.channels.views;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class ChannelsPlayerOverlayView_MembersInjector {
  public static void injectAuthManager(ChannelsPlayerOverlayView instance,
      AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectYandexMetrica(ChannelsPlayerOverlayView instance,
      YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
