package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the views of the balance screen. The root FrameLayout passed to the constructor is not
 * stored.
 */
public final class TvViewBalanceBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView idTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView loginTextView;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final Button refreshButton;

  /**
   * rootView is accepted but never kept. Only the eight child views listed after it become fields.
   */
  public TvViewBalanceBinding(@NonNull FrameLayout rootView, @NonNull Button closeButton,
      @NonNull LinearLayout errorLayout, @NonNull TextView idTextView,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView loginTextView, @NonNull ImageView qrImageView,
      @NonNull Button refreshButton) {
    this.closeButton = closeButton;
    this.errorLayout = errorLayout;
    this.idTextView = idTextView;
    this.linearLayout = linearLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.loginTextView = loginTextView;
    this.qrImageView = qrImageView;
    this.refreshButton = refreshButton;
  }

}
