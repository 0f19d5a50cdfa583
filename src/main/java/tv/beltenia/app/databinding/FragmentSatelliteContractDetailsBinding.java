package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds one final reference per view of the satellite contract details layout. The constructor
 * only assigns fields and does no lookup, so every argument must already be the inflated view.
 */
public final class FragmentSatelliteContractDetailsBinding {
  @NonNull
  public final Button addMoneyButton;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final View dotView;

  @NonNull
  public final TextView endDateTextView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView promoTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final Button subscribeOnlineTvButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root FrameLayout is accepted but not stored, so this class exposes no root view of its
   * own.
   */
  public FragmentSatelliteContractDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull Button addMoneyButton, @NonNull TextView balanceTextView,
      @NonNull TextView commentTextView, @NonNull View dotView, @NonNull TextView endDateTextView,
      @NonNull LoadingStateView loadingStateView, @NonNull TextView numberTextView,
      @NonNull TextView priceTextView, @NonNull TextView promoTextView,
      @NonNull TextView statusTextView, @NonNull Button subscribeOnlineTvButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.addMoneyButton = addMoneyButton;
    this.balanceTextView = balanceTextView;
    this.commentTextView = commentTextView;
    // dotView is typed as plain View, so only View methods can be called on it without a cast.
    this.dotView = dotView;
    this.endDateTextView = endDateTextView;
    this.loadingStateView = loadingStateView;
    this.numberTextView = numberTextView;
    this.priceTextView = priceTextView;
    this.promoTextView = promoTextView;
    this.statusTextView = statusTextView;
    this.subscribeOnlineTvButton = subscribeOnlineTvButton;
    // swipeRefreshLayout and loadingStateView are separate fields and are set independently of
    // each other here.
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }
}
