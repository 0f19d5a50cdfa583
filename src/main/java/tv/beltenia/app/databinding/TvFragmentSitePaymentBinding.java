package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.beltenia.app.tv.base.fragments.TvLoadingStateView;

/**
 * Holds the views of the site payment screen, including a separate layout for the duplicate
 * transaction error.
 */
public final class TvFragmentSitePaymentBinding {
  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout duplicateTransactionErrorLayout;

  @NonNull
  public final TextView duplicateTransactionErrorTitleTextView;

  @NonNull
  public final TvLoadingStateView loadingStateView;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The FrameLayout root is not stored; three TextViews and two LinearLayouts appear in the list,
   * so watch the order.
   */
  public TvFragmentSitePaymentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView amountTextView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout duplicateTransactionErrorLayout,
      @NonNull TextView duplicateTransactionErrorTitleTextView,
      @NonNull TvLoadingStateView loadingStateView, @NonNull ImageView qrImageView,
      @NonNull TextView titleTextView) {
    this.amountTextView = amountTextView;
    this.contentLayout = contentLayout;
    this.duplicateTransactionErrorLayout = duplicateTransactionErrorLayout;
    this.duplicateTransactionErrorTitleTextView = duplicateTransactionErrorTitleTextView;
    this.loadingStateView = loadingStateView;
    this.qrImageView = qrImageView;
    this.titleTextView = titleTextView;
  }
}
