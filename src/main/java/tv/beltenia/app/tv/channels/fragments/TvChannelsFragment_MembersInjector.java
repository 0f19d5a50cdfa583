package tv.beltenia.app.tv.channels.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.tv.banners.BannersHelper;
import tv.beltenia.app.tv.channels.presenters.ChannelsPresenter;

/**
 * Fills the injected fields of the TV channels feed; runs before its super.onCreate.
 */
public final class TvChannelsFragment_MembersInjector {
  public static void injectPresenter(TvChannelsFragment instance, ChannelsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAuthManager(TvChannelsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectBannersHelper(TvChannelsFragment instance, BannersHelper bannersHelper) {
    instance.bannersHelper = bannersHelper;
  }

  public static void injectPreferences(TvChannelsFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
