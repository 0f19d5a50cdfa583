package tv.beltenia.app.settings.fragments;

import tv.beltenia.app.auth.contracts.AuthManagerContract;
import tv.beltenia.app.base.PreferencesContract;
import tv.beltenia.app.payment.PaymentApiContract;
import tv.beltenia.app.payment.contracts.PaymentContextHolderContract;

public final class DebugPreferencesFragment_MembersInjector {
  public static void injectPreferences(DebugPreferencesFragment instance, PreferencesContract preferences) {
    instance.preferences = preferences;
  }

  public static void injectPaymentApi(DebugPreferencesFragment instance, PaymentApiContract paymentApi) {
    instance.paymentApi = paymentApi;
  }

  public static void injectAuthManager(DebugPreferencesFragment instance, AuthManagerContract authManager) {
    instance.authManager = authManager;
  }

  public static void injectPaymentContextHolder(DebugPreferencesFragment instance, PaymentContextHolderContract paymentContextHolder) {
    instance.paymentContextHolder = paymentContextHolder;
  }
}
