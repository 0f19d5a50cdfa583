package tv.beltenia.app.tv.serials.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.radio.player.AudioPlayer;
import tv.beltenia.app.serials.contracts.LibraryFeedContract;
import tv.beltenia.app.serials.presenters.LibraryFeedPresenter;
import tv.beltenia.app.tv.banners.BannersHelper;

/**
 * Fills the TV library feed fragment's injected fields directly (also used for the adult feed,
 * which extends it). The fragment keeps no image loader, so injectPicasso stores nothing.
 */
public final class LibraryFeedFragment_MembersInjector {
  public static void injectPresenter(LibraryFeedFragment instance, LibraryFeedContract.Presenter presenter) {
    instance.presenter = (LibraryFeedPresenter) presenter;
  }

  public static void injectAuthManager(LibraryFeedFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPicasso(LibraryFeedFragment instance, PicassoContract picasso) {
  }

  public static void injectAudioPlayer(LibraryFeedFragment instance, AudioPlayer audioPlayer) {
    instance.audioPlayer = audioPlayer;
  }

  public static void injectPreferences(LibraryFeedFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectBannersHelper(LibraryFeedFragment instance, BannersHelper bannersHelper) {
    instance.bannersHelper = bannersHelper;
  }
}
