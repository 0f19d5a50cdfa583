package tv.beltenia.app.tv.channels.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.channels.presenters.ChannelsPresenter;

/**
 * Fills the injected fields of the TV channel grid of one category; runs before its super.onCreate.
 */
public final class TvChannelsGridFragment_MembersInjector {
  public static void injectPresenter(TvChannelsGridFragment instance, ChannelsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(TvChannelsGridFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectAuthManager(TvChannelsGridFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }
}
