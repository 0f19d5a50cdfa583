package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;

/**
 * Popular channel tile whose only exposed child is the thumbnail.
 */
public final class ItemPopularChannelBinding {
  @NonNull
  public final ImageView thumbnailImageView;

  public ItemPopularChannelBinding(@NonNull ImageView thumbnailImageView) {
    this.thumbnailImageView = thumbnailImageView;
  }

  /**
   * With a single lookup, any missing-view exception always names thumbnailImageView.
   */
  @NonNull
  public static ItemPopularChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // Verifies the root view type.
      CardView root = (CardView) rootView;
      return new ItemPopularChannelBinding(thumbnailImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
