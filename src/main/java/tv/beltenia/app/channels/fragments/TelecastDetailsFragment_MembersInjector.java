/*
 * Hands a TelecastDetailsFragment its presenter factory and auth manager by direct field
 * assignment. The two methods are independent: calling one leaves the other field untouched, and
 * neither checks for null.
 */
package tv.beltenia.app.channels.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.channels.contracts.TelecastDetailsContract;

public final class TelecastDetailsFragment_MembersInjector {
  public static void injectPresenterFactory(TelecastDetailsFragment instance,
      TelecastDetailsContract.PresenterFactory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectAuthManager(TelecastDetailsFragment instance,
      AuthManagerContract authManager) {
    instance.authManager = authManager;
  }
}
