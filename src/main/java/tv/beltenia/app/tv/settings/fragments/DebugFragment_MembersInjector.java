package tv.beltenia.app.tv.settings.fragments;

import tv.beltenia.app.api.ApiContract;
import tv.beltenia.app.auth.contracts.IdsManagerContract;
import tv.beltenia.app.base.PreferencesContract;

public final class DebugFragment_MembersInjector {
  public static void injectApiContract(DebugFragment instance, ApiContract apiContract) {
    instance.apiContract = apiContract;
  }

  public static void injectIdsManager(DebugFragment instance, IdsManagerContract idsManager) {
    instance.idsManager = idsManager;
  }

  public static void injectPreferences(DebugFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }
}
