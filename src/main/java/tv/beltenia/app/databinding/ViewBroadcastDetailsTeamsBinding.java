package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import tv.beltenia.app.sport.views.BroadcastNotificationView;

/** Класс для взаимодействия с элементами вью. */
public final class ViewBroadcastDetailsTeamsBinding {

  /**
   * The notification view, the score and both team names, fixed at construction.
   */
  @NonNull public final BroadcastNotificationView notificationView;
  @NonNull public final TextView scoreTextView;
  @NonNull public final TextView team1TextView;
  @NonNull public final TextView team2TextView;

  /**
   * The two team text views share a type, so their argument order decides which team is shown
   * first; the compiler will not catch a swap.
   */
  public ViewBroadcastDetailsTeamsBinding(
      @NonNull final BroadcastNotificationView notificationView,
      @NonNull final TextView scoreTextView,
      @NonNull final TextView team1TextView,
      @NonNull final TextView team2TextView) {
    this.notificationView = notificationView;
    this.scoreTextView = scoreTextView;
    this.team1TextView = team1TextView;
    this.team2TextView = team2TextView;
  }
}
