package tv.beltenia.app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import tv.beltenia.app.settings.views.PreferenceView;

/**
 * Holds the debug preference views; all six preference fields share the PreferenceView type.
 */
public final class FragmentDebugPreferencesBinding {
  @NonNull
  public final PreferenceView buyTestSubscriptionPreferenceView;

  @NonNull
  public final PreferenceView cancelAllPaymentsPreferenceView;

  @NonNull
  public final PreferenceView clearPaymentContextPreferenceView;

  @NonNull
  public final PreferenceView debugVideoPreferenceView;

  @NonNull
  public final PreferenceView showLogPreferenceView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PreferenceView unconsumedPurchasesPreferenceView;

  /**
   * Six arguments share the PreferenceView type, with toolbar placed among them, so a swapped
   * order still compiles but binds the wrong rows.
   */
  public FragmentDebugPreferencesBinding(@NonNull FrameLayout rootView,
      @NonNull PreferenceView buyTestSubscriptionPreferenceView,
      @NonNull PreferenceView cancelAllPaymentsPreferenceView,
      @NonNull PreferenceView clearPaymentContextPreferenceView,
      @NonNull PreferenceView debugVideoPreferenceView,
      @NonNull PreferenceView showLogPreferenceView, @NonNull Toolbar toolbar,
      @NonNull PreferenceView unconsumedPurchasesPreferenceView) {
    this.buyTestSubscriptionPreferenceView = buyTestSubscriptionPreferenceView;
    this.cancelAllPaymentsPreferenceView = cancelAllPaymentsPreferenceView;
    this.clearPaymentContextPreferenceView = clearPaymentContextPreferenceView;
    this.debugVideoPreferenceView = debugVideoPreferenceView;
    this.showLogPreferenceView = showLogPreferenceView;
    this.toolbar = toolbar;
    this.unconsumedPurchasesPreferenceView = unconsumedPurchasesPreferenceView;
  }

}
