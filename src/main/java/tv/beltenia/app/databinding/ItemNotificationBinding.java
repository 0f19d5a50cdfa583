package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Notification row holding the card, its delete action and an unread marker. The root is a
 * FrameLayout, which the other fields sit inside.
 */
public final class ItemNotificationBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final MaterialCardView deleteActionCardView;

  @NonNull
  public final AppCompatTextView deleteActionView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView moreTextView;

  @NonNull
  public final MaterialCardView notificationCardView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed as plain View, so only generic View operations such as visibility apply without a cast.
   */
  @NonNull
  public final View unreadView;

  /**
   * Eleven views of the same few types. Arguments are matched only by position, so swapping two
   * TextViews compiles but binds the wrong labels.
   */
  public ItemNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView actionTextView, @NonNull TextView dateTextView,
      @NonNull MaterialCardView deleteActionCardView,
      @NonNull AppCompatTextView deleteActionView, @NonNull ImageView imageView,
      @NonNull TextView messageTextView, @NonNull TextView moreTextView,
      @NonNull MaterialCardView notificationCardView, @NonNull TextView titleTextView,
      @NonNull View unreadView) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.dateTextView = dateTextView;
    this.deleteActionCardView = deleteActionCardView;
    this.deleteActionView = deleteActionView;
    this.imageView = imageView;
    this.messageTextView = messageTextView;
    this.moreTextView = moreTextView;
    this.notificationCardView = notificationCardView;
    this.titleTextView = titleTextView;
    this.unreadView = unreadView;
  }
}
