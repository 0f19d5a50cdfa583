package tv.beltenia.app.settings.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;

public final class ContactSupportFragment_MembersInjector {
  public static void injectAuthManager(ContactSupportFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }
}
