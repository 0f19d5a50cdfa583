package tv.beltenia.app.main.activities;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.ShortcutManager;
import tv.beltenia.app.cast.CastIntentHandler;
import tv.beltenia.app.cast.CastPermitWatcher;
import tv.beltenia.app.features.FeaturesManager;
import tv.beltenia.app.main.PushIdManager;
import tv.beltenia.app.main.utils.InAppUpdateManager;
import tv.beltenia.app.main.utils.RustoreInAppUpdateManager;
import tv.beltenia.app.payment.iap.IapContract;
import tv.beltenia.app.player.PlayerHolder;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.home.HomeFeedRepository;

/**
 * Fills the phone activity's injected fields directly.
 */
public final class MainActivity_MembersInjector {
  public static void injectPreferences(MainActivity instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectAuthManager(MainActivity instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectFeaturesManager(MainActivity instance, FeaturesManager featuresManager) {
    instance.featuresManager = featuresManager;
  }

  public static void injectCastPermitWatcher(MainActivity instance, CastPermitWatcher castPermitWatcher) {
    instance.castPermitWatcher = castPermitWatcher;
  }

  public static void injectCastIntentHandler(MainActivity instance, CastIntentHandler castIntentHandler) {
    instance.castIntentHandler = castIntentHandler;
  }

  public static void injectPlayerHolder(MainActivity instance, PlayerHolder playerHolder) {
    instance.playerHolder = playerHolder;
  }

  public static void injectInAppUpdateManager(MainActivity instance, InAppUpdateManager inAppUpdateManager) {
    instance.inAppUpdateManager = inAppUpdateManager;
  }

  public static void injectRustoreInAppUpdateManager(MainActivity instance, RustoreInAppUpdateManager rustoreInAppUpdateManager) {
    instance.rustoreInAppUpdateManager = rustoreInAppUpdateManager;
  }

  public static void injectShortcutManager(MainActivity instance, ShortcutManager shortcutManager) {
    instance.shortcutManager = shortcutManager;
  }

  public static void injectPushIdManager(MainActivity instance, PushIdManager pushIdManager) {
    instance.pushIdManager = pushIdManager;
  }

  public static void injectAudioPlayer(MainActivity instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }

  public static void injectHomeFeedRepo(MainActivity instance, HomeFeedRepository homeFeedRepo) {
    instance.homeFeedRepo = homeFeedRepo;
  }

  public static void injectIap(MainActivity instance, IapContract iap) {
    instance.iap = iap;
  }
}
