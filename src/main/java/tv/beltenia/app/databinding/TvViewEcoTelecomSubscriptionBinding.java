package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the views of the subscription panel shown with a QR image and one action button.
 */
public final class TvViewEcoTelecomSubscriptionBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final TextView shortTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The root LinearLayout is taken but dropped, so the binding exposes only the four child views.
   */
  public TvViewEcoTelecomSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionButton, @NonNull ImageView qrImageView, @NonNull TextView shortTextView,
      @NonNull TextView titleTextView) {
    this.actionButton = actionButton;
    this.qrImageView = qrImageView;
    this.shortTextView = shortTextView;
    this.titleTextView = titleTextView;
  }

}
