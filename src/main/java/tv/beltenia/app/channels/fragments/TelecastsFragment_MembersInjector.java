/*
 * Supplies a TelecastsFragment with its picasso, presenter factory, auth manager and preferences
 * fields, each through its own static method that assigns the argument directly.
 */
package tv.beltenia.app.channels.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.utils.PicassoContract;
import tv.beltenia.app.channels.contracts.TelecastDetailsContract;

public final class TelecastsFragment_MembersInjector {
  public static void injectPicasso(TelecastsFragment instance, PicassoContract picasso) {
    instance.picasso = picasso;
  }

  /**
   * This is the same TelecastDetailsContract.PresenterFactory type that TelecastDetailsFragment
   * receives, so one factory instance can serve both fragments.
   */
  public static void injectPresenterFactory(TelecastsFragment instance,
      TelecastDetailsContract.PresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectAuthManager(TelecastsFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPreferences(TelecastsFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
