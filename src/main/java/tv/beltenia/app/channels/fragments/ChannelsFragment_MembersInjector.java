/*
 * Writes four collaborators (presenter, auth manager, preferences and the Yandex Metrica contract)
 * straight into a ChannelsFragment's fields, with one static method per field. The methods are
 * independent of each other and can run in any order. None of them checks its argument, so passing
 * null leaves that field null.
 */
package tv.beltenia.app.channels.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.channels.presenters.ChannelsPresenter;

public final class ChannelsFragment_MembersInjector {
  public static void injectPresenter(ChannelsFragment instance,
      ChannelsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAuthManager(ChannelsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPreferences(ChannelsFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectYandexMetrica(ChannelsFragment instance,
      YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }
}
