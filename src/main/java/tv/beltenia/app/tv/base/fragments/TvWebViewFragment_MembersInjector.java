package tv.beltenia.app.tv.base.fragments;

import tv.beltenia.app.base.PreferencesContract;

/**
 * Fills the TV web view's injected preferences directly.
 */
public final class TvWebViewFragment_MembersInjector {
  public static void injectPreferences(TvWebViewFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
