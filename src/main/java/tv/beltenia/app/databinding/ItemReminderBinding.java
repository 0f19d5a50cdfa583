package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Reminder row: a name plus a check image.
 */
public final class ItemReminderBinding {
  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final TextView nameTextView;

  public ItemReminderBinding(@NonNull ImageView checkImageView, @NonNull TextView nameTextView) {
    this.checkImageView = checkImageView;
    this.nameTextView = nameTextView;
  }
}
