package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binds a telecast list row. The root is a LinearLayout and is kept as rootView.
 */
public final class ViewTelecastItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  /**
   * Separate from reminderImageView, so the DVR-play and reminder states can be shown
   * independently.
   */
  @NonNull
  public final ImageView playDvrImageView;

  /**
   * This is the row's only progress indicator. Callers drive it directly, because this class sets
   * no range or value.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView reminderImageView;

  @NonNull
  public final LinearLayout telecastLinearView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Every argument maps to the field of the same name, and the fields are assigned in the same
   * order as the parameters.
   */
  public ViewTelecastItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTextView,
      @NonNull ImageView playDvrImageView, @NonNull ProgressBar progressBar,
      @NonNull ImageView reminderImageView, @NonNull LinearLayout telecastLinearView,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.playDvrImageView = playDvrImageView;
    this.progressBar = progressBar;
    this.reminderImageView = reminderImageView;
    this.telecastLinearView = telecastLinearView;
    this.timeTextView = timeTextView;
  }

}
