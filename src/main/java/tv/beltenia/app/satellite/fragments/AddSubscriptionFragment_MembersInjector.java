package tv.beltenia.app.satellite.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;

/**
 * Fills the fragment's authManager field directly, so it must run before the fragment first uses
 * it.
 */
public final class AddSubscriptionFragment_MembersInjector {
  public static void injectAuthManager(AddSubscriptionFragment instance,
      AuthManagerContract authManager) {
    instance.authManager = authManager;
  }
}
