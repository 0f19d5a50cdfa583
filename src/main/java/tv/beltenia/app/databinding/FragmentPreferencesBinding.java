package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import tv.beltenia.app.settings.views.PreferenceView;

/**
 * Holds one final reference per view of the preferences screen so callers reach each view without
 * a lookup. Every field is set once in the constructor and never reassigned.
 */
public final class FragmentPreferencesBinding {
  @NonNull
  public final PreferenceView aboutAppPreferenceView;

  @NonNull
  public final PreferenceView activateCouponPreferenceView;

  @NonNull
  public final PreferenceView adultPreferenceView;

  @NonNull
  public final PreferenceView ageControlView;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final TextView balanceValueTextView;

  @NonNull
  public final PreferenceView broadcastSettingsPreferenceView;

  @NonNull
  public final PreferenceView contactUsPreferenceView;

  /**
   * A bare View with no widget type of its own, declared beside the balance container.
   */
  @NonNull
  public final View dividerBalance;

  @NonNull
  public final TextView loginActionTextView;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView loginDescriptionTextView;

  @NonNull
  public final ImageView loginImageView;

  @NonNull
  public final TextView loginTitleTextView;

  @NonNull
  public final TextView logoutTextView;

  @NonNull
  public final PreferenceView myBroadcastsPreferenceView;

  @NonNull
  public final PreferenceView myDownloadsPreferenceView;

  @NonNull
  public final PreferenceView notificationsPreferenceView;

  @NonNull
  public final PreferenceView satelliteCustomersPreferenceView;

  /**
   * Exposed directly so callers can work with the scroll position of the whole screen.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PreferenceView subscriptionsPreferenceView;

  @NonNull
  public final PreferenceView themePreferenceView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PreferenceView unfinishedPurchasePreferenceView;

  @NonNull
  public final PreferenceView updateDataPreferenceView;

  @NonNull
  public final PreferenceView updatePreferenceView;

  @NonNull
  public final TextView versionTextView;

  @NonNull
  public final PreferenceView videoSettingsPreferenceView;

  /**
   * The rootView parameter is accepted but not stored, so this binding exposes no root view.
   * Arguments must come in the declared order, because many neighbouring parameters share a type
   * and a swapped pair would still compile.
   */
  public FragmentPreferencesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PreferenceView aboutAppPreferenceView,
      @NonNull PreferenceView activateCouponPreferenceView,
      @NonNull PreferenceView adultPreferenceView, @NonNull PreferenceView ageControlView,
      @NonNull LinearLayout balanceContainer, @NonNull TextView balanceValueTextView,
      @NonNull PreferenceView broadcastSettingsPreferenceView,
      @NonNull PreferenceView contactUsPreferenceView, @NonNull View dividerBalance,
      @NonNull TextView loginActionTextView, @NonNull LinearLayout loginContainer,
      @NonNull TextView loginDescriptionTextView, @NonNull ImageView loginImageView,
      @NonNull TextView loginTitleTextView, @NonNull TextView logoutTextView,
      @NonNull PreferenceView myBroadcastsPreferenceView,
      @NonNull PreferenceView myDownloadsPreferenceView,
      @NonNull PreferenceView notificationsPreferenceView,
      @NonNull PreferenceView satelliteCustomersPreferenceView,
      @NonNull NestedScrollView scrollView,
      @NonNull PreferenceView subscriptionsPreferenceView,
      @NonNull PreferenceView themePreferenceView, @NonNull Toolbar toolbar,
      @NonNull PreferenceView unfinishedPurchasePreferenceView,
      @NonNull PreferenceView updateDataPreferenceView,
      @NonNull PreferenceView updatePreferenceView, @NonNull TextView versionTextView,
      @NonNull PreferenceView videoSettingsPreferenceView) {
    // Twenty-eight fields are assigned here, one per view parameter. A parameter added without a
    // matching assignment would be a compile error, since every field is final.
    this.aboutAppPreferenceView = aboutAppPreferenceView;
    this.activateCouponPreferenceView = activateCouponPreferenceView;
    this.adultPreferenceView = adultPreferenceView;
    this.ageControlView = ageControlView;
    this.balanceContainer = balanceContainer;
    this.balanceValueTextView = balanceValueTextView;
    this.broadcastSettingsPreferenceView = broadcastSettingsPreferenceView;
    this.contactUsPreferenceView = contactUsPreferenceView;
    this.dividerBalance = dividerBalance;
    this.loginActionTextView = loginActionTextView;
    this.loginContainer = loginContainer;
    this.loginDescriptionTextView = loginDescriptionTextView;
    this.loginImageView = loginImageView;
    this.loginTitleTextView = loginTitleTextView;
    this.logoutTextView = logoutTextView;
    this.myBroadcastsPreferenceView = myBroadcastsPreferenceView;
    this.myDownloadsPreferenceView = myDownloadsPreferenceView;
    this.notificationsPreferenceView = notificationsPreferenceView;
    this.satelliteCustomersPreferenceView = satelliteCustomersPreferenceView;
    this.scrollView = scrollView;
    this.subscriptionsPreferenceView = subscriptionsPreferenceView;
    this.themePreferenceView = themePreferenceView;
    this.toolbar = toolbar;
    this.unfinishedPurchasePreferenceView = unfinishedPurchasePreferenceView;
    this.updateDataPreferenceView = updateDataPreferenceView;
    this.updatePreferenceView = updatePreferenceView;
    this.versionTextView = versionTextView;
    this.videoSettingsPreferenceView = videoSettingsPreferenceView;
  }

}
