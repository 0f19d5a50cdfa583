package tv.beltenia.app.player.services;

import kotlinx.coroutines.CoroutineScope;
import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.player.PlayerHolder;

public final class PlaybackService_MembersInjector {
  public static void injectPreferences(PlaybackService instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectApi(PlaybackService instance, ApiContract api) {
    instance.api = api;
  }

  public static void injectAuthManager(PlaybackService instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPlayerHolder(PlaybackService instance, PlayerHolder playerHolder) {
    instance.playerHolder = playerHolder;
  }

  public static void injectAppScope(PlaybackService instance, CoroutineScope appScope) {
    instance.appScope = appScope;
  }
}
