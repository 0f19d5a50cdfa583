package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the one title text view of a header.
 */
public final class ViewHeaderBinding {
  @NonNull
  public final TextView titleTextView;

  public ViewHeaderBinding(@NonNull TextView titleTextView) {
    this.titleTextView = titleTextView;
  }
}
