package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the views of the subscription prolongation screen. The CoordinatorLayout root is accepted
 * by the constructor but not kept.
 */
public final class FragmentProlongSubscriptionBinding {
  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView prolongDescriptionTextView;

  /**
   * The switch sits inside prolongSwitchLayout, and both are exposed separately.
   */
  @NonNull
  public final SwitchCompat prolongEnabledSwitch;

  @NonNull
  public final TextView prolongLabelTextView;

  @NonNull
  public final FrameLayout prolongSwitchLayout;

  @NonNull
  public final TextView subscriptionNameTextView;

  @NonNull
  public final TextView subscriptionPriceTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Five of the parameters are TextViews, so their relative order has to match the field they are
   * meant for.
   */
  public FragmentProlongSubscriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView durationTextView, @NonNull TextView prolongDescriptionTextView,
      @NonNull SwitchCompat prolongEnabledSwitch, @NonNull TextView prolongLabelTextView,
      @NonNull FrameLayout prolongSwitchLayout, @NonNull TextView subscriptionNameTextView,
      @NonNull TextView subscriptionPriceTextView, @NonNull Toolbar toolbar) {
    this.durationTextView = durationTextView;
    this.prolongDescriptionTextView = prolongDescriptionTextView;
    this.prolongEnabledSwitch = prolongEnabledSwitch;
    this.prolongLabelTextView = prolongLabelTextView;
    this.prolongSwitchLayout = prolongSwitchLayout;
    this.subscriptionNameTextView = subscriptionNameTextView;
    this.subscriptionPriceTextView = subscriptionPriceTextView;
    this.toolbar = toolbar;
  }

}
