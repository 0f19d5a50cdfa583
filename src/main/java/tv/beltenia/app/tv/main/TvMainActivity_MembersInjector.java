package tv.beltenia.app.tv.main;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.tv.recommendations.RecommendationsManager;

/**
 * Fills the TV start activity's injected fields directly.
 */
public final class TvMainActivity_MembersInjector {
  public static void injectPreferences(TvMainActivity instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectAudioPlayer(TvMainActivity instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }

  public static void injectAuthManager(TvMainActivity instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectRecommendationsManager(TvMainActivity instance,
      RecommendationsManager recommendationsManager) {
    instance.recommendationsManager = recommendationsManager;
  }
}
