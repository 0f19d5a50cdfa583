package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the three text views of a filter row: emoji, name and options.
 */
public final class ViewFilterItemBinding {
  @NonNull
  public final TextView emojiTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView optionsTextView;

  public ViewFilterItemBinding(@NonNull TextView emojiTextView, @NonNull TextView nameTextView,
      @NonNull TextView optionsTextView) {
    this.emojiTextView = emojiTextView;
    this.nameTextView = nameTextView;
    this.optionsTextView = optionsTextView;
  }
}
