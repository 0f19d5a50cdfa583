/*
 * Holds six views of a notification item: an action button, date, message and title texts, an
 * image and an unread marker view. Unlike the other bindings it has no inflate or bind and does
 * not implement ViewBinding. Whoever creates it must find the views and pass them in constructor
 * order.
 */
package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TvItemNotificationBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View unreadView;

  /**
   * Nothing is checked here; each field is whatever the caller passes in that position.
   */
  public TvItemNotificationBinding(@NonNull Button actionButton, @NonNull TextView dateTextView,
      @NonNull ImageView imageView, @NonNull TextView messageTextView,
      @NonNull TextView titleTextView, @NonNull View unreadView) {
    this.actionButton = actionButton;
    this.dateTextView = dateTextView;
    this.imageView = imageView;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
    this.unreadView = unreadView;
  }
}
