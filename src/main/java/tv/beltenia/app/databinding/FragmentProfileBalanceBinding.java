package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the views of the profile balance screen, each assigned exactly once. The CoordinatorLayout
 * root is taken by the constructor but never stored.
 */
public final class FragmentProfileBalanceBinding {
  @NonNull
  public final Button addMoneyButton;

  @NonNull
  public final View balanceDivider;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView balanceValueTextView;

  @NonNull
  public final View cardDivider;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView cardTextView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView loginDescriptionTextView;

  @NonNull
  public final TextView loginTitleTextView;

  @NonNull
  public final LinearLayout periodLayout;

  @NonNull
  public final TextView periodValueTextView;

  /**
   * The swipe refresh layout is exposed so the screen can stop the refresh indicator once
   * reloading ends.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Several parameters share a type: two divider Views, three LinearLayouts and several TextViews.
   * Positional mistakes between them would not be caught by the compiler.
   */
  public FragmentProfileBalanceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button addMoneyButton, @NonNull View balanceDivider,
      @NonNull LinearLayout balanceLayout, @NonNull TextView balanceValueTextView,
      @NonNull View cardDivider, @NonNull LinearLayout cardLayout, @NonNull TextView cardTextView,
      @NonNull LoadingStateView loadingStateView, @NonNull TextView loginDescriptionTextView,
      @NonNull TextView loginTitleTextView, @NonNull LinearLayout periodLayout,
      @NonNull TextView periodValueTextView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.addMoneyButton = addMoneyButton;
    this.balanceDivider = balanceDivider;
    this.balanceLayout = balanceLayout;
    this.balanceValueTextView = balanceValueTextView;
    this.cardDivider = cardDivider;
    this.cardLayout = cardLayout;
    this.cardTextView = cardTextView;
    this.loadingStateView = loadingStateView;
    this.loginDescriptionTextView = loginDescriptionTextView;
    this.loginTitleTextView = loginTitleTextView;
    this.periodLayout = periodLayout;
    this.periodValueTextView = periodValueTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

}
