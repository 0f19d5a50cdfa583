package tv.beltenia.app.serials.fragments;

import tv.beltenia.app.analytics.YandexMetricaContract;
import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.pin.PinDialogsManager;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.serials.contracts.LibraryFeedContract;
import tv.beltenia.app.serials.presenters.LibraryFeedPresenter;

/**
 * Fills the library feed fragment's injected fields directly. The fragment keeps no image loader,
 * so injectPicasso stores nothing.
 */
public final class LibraryFeedFragment_MembersInjector {
  public static void injectPresenter(LibraryFeedFragment instance, LibraryFeedContract.Presenter presenter) {
    instance.presenter = (LibraryFeedPresenter) presenter;
  }

  public static void injectPicasso(LibraryFeedFragment instance, PicassoContract picasso) {
  }

  public static void injectAuthManager(LibraryFeedFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPreferences(LibraryFeedFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectYandexMetrica(LibraryFeedFragment instance, YandexMetricaContract yandexMetrica) {
    instance.yandexMetrica = yandexMetrica;
  }

  public static void injectPinDialogsManager(LibraryFeedFragment instance, PinDialogsManager pinDialogsManager) {
    instance.pinDialogsManager = pinDialogsManager;
  }

  public static void injectAudioPlayer(LibraryFeedFragment instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }
}
