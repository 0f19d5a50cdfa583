package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** Класс для взаимодействия с элементами вью. */
public final class ViewDetailsItemBinding {

  /**
   * The image, summary and title views for one details item, fixed at construction.
   */
  @NonNull public final ImageView imageView;
  @NonNull public final TextView summaryTextView;
  @NonNull public final TextView titleTextView;

  /**
   * Summary comes before title; both are TextViews, so a swap compiles but shows the texts in the
   * wrong views.
   */
  public ViewDetailsItemBinding(
      @NonNull final ImageView imageView,
      @NonNull final TextView summaryTextView,
      @NonNull final TextView titleTextView) {
    this.imageView = imageView;
    this.summaryTextView = summaryTextView;
    this.titleTextView = titleTextView;
  }
}
