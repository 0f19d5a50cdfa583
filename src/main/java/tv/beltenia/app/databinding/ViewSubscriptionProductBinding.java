package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binds a subscription product. The first argument becomes priceTextView.
 */
public final class ViewSubscriptionProductBinding {
  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final Button purchaseButton;

  /**
   * The button argument is stored as purchaseButton.
   */
  public ViewSubscriptionProductBinding(@NonNull TextView rootView,
      @NonNull Button button) {
    this.priceTextView = rootView;
    this.purchaseButton = button;
  }
}
