package tv.beltenia.app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Binds a single-view channel item. The argument is stored as logoImageView.
 */
public final class ViewSubscriptionChannelBinding {
  @NonNull
  public final ImageView logoImageView;

  public ViewSubscriptionChannelBinding(@NonNull ImageView rootView) {
    this.logoImageView = rootView;
  }
}
