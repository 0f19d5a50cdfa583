package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/** Класс для взаимодействия с элементами вью. */
public final class TvViewPurchasedSubscriptionBinding {

  /**
   * The date and name text views for one purchased subscription item, fixed at construction.
   */
  @NonNull public final TextView dateTextView;
  @NonNull public final TextView nameTextView;

  /**
   * Arguments go in date-then-name order, so swapping them would silently put each text in the
   * wrong view.
   */
  public TvViewPurchasedSubscriptionBinding(
      @NonNull final TextView dateTextView,
      @NonNull final TextView nameTextView) {
    this.dateTextView = dateTextView;
    this.nameTextView = nameTextView;
  }
}
