package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.beltenia.app.tv.base.views.NonOverlappingLinearLayout;

/**
 * Holds the views of one settings item, including separate texts for logout and superuser.
 */
public final class TvItemSettingsBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView logoutTextView;

  @NonNull
  public final NonOverlappingLinearLayout rootLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView superuserTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Four TextView parameters are positional, so their order must match the field names.
   */
  public TvItemSettingsBinding(@NonNull ImageView imageView, @NonNull TextView logoutTextView,
      @NonNull NonOverlappingLinearLayout rootLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView superuserTextView, @NonNull TextView titleTextView) {
    this.imageView = imageView;
    this.logoutTextView = logoutTextView;
    this.rootLayout = rootLayout;
    this.subtitleTextView = subtitleTextView;
    this.superuserTextView = superuserTextView;
    this.titleTextView = titleTextView;
  }
}
