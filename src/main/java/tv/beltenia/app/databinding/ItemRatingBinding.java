package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Rating item holding a title and a score label.
 */
public final class ItemRatingBinding {
  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView titleTextView;

  public ItemRatingBinding(@NonNull TextView scoreTextView, @NonNull TextView titleTextView) {
    this.scoreTextView = scoreTextView;
    this.titleTextView = titleTextView;
  }
}
