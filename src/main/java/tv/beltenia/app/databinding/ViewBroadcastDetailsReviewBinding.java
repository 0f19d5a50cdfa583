package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.beltenia.app.sport.views.BroadcastNotificationView;

/** Класс для взаимодействия с элементами вью. */
public final class ViewBroadcastDetailsReviewBinding {

  /**
   * The notification view and the review name text, fixed at construction.
   */
  @NonNull public final BroadcastNotificationView notificationView;
  @NonNull public final TextView reviewNameTextView;

  public ViewBroadcastDetailsReviewBinding(
      @NonNull final BroadcastNotificationView notificationView,
      @NonNull final TextView reviewNameTextView) {
    this.notificationView = notificationView;
    this.reviewNameTextView = reviewNameTextView;
  }
}
