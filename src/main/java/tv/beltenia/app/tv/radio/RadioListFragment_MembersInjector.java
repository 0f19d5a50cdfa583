package tv.beltenia.app.tv.radio;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.base.ViewModelFactory;

/**
 * Fills the TV radio list's injected fields; runs before the fragment's super.onCreate.
 */
public final class RadioListFragment_MembersInjector {
  public static void injectViewModelFactory(RadioListFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAuthManager(RadioListFragment instance,
      AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPreferences(RadioListFragment instance,
      PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
