package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds a market subscription card's image, texts, buy and details buttons, and the purchased
 * mark.
 */
public final class ViewMarketSubscriptionBinding {
  @NonNull
  public final ShapeableImageView backgroundImageView;

  @NonNull
  public final MaterialButton buyButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final MaterialButton detailsButton;

  /**
   * Plain View with no special type; only its place in the layout gives it meaning.
   */
  @NonNull
  public final View distinguishView;

  @NonNull
  public final ImageView isPurchasedImageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  public ViewMarketSubscriptionBinding(@NonNull ShapeableImageView backgroundImageView,
      @NonNull MaterialButton buyButton, @NonNull TextView descriptionTextView,
      @NonNull MaterialButton detailsButton, @NonNull View distinguishView,
      @NonNull ImageView isPurchasedImageView, @NonNull TextView priceTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.backgroundImageView = backgroundImageView;
    this.buyButton = buyButton;
    this.descriptionTextView = descriptionTextView;
    this.detailsButton = detailsButton;
    this.distinguishView = distinguishView;
    this.isPurchasedImageView = isPurchasedImageView;
    this.priceTextView = priceTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }
}
