/*
 * Sets the authManager and yandexMetrica fields of a TelecastTabsFragment, with one static method
 * per field. Each call overwrites the field and accepts null unchecked.
 */
package tv.beltenia.app.channels.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class TelecastTabsFragment_MembersInjector {
  public static void injectAuthManager(TelecastTabsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectYandexMetrica(TelecastTabsFragment instance,
      YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
