/*
 * Wraps the item_notification layout under a FrameLayout root: inflate builds the tree and bind
 * resolves ten ids, failing on the first one absent. They are texts for action, date, message,
 * more and title, an image, a plain view, an AppCompatTextView and two MaterialCardViews. The
 * resulting object only holds references; reading or changing what they show is left to whoever
 * owns the binding.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import tv.beltenia.app.R;

/**
 * Notification row holding the card, its delete action and an unread marker.
 */
public final class ItemNotificationBinding implements ViewBinding {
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

  @NonNull
  public final View unreadView;

  /**
   * Receives all eleven references in field order and stores them unchecked.
   */
  public ItemNotificationBinding(@NonNull FrameLayout rootView, @NonNull TextView actionTextView,
      @NonNull TextView dateTextView, @NonNull MaterialCardView deleteActionCardView,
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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed for LayoutParams only; adding to it happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow alphabetical id order from actionTextView to unreadView, and id is rewritten
    // before each one, so the break reports the earliest missing view.
    missingId: {
      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.deleteActionCardView;
      // Both card views are typed as MaterialCardView; a view with one of these ids of another
      // class throws ClassCastException at assignment.
      MaterialCardView deleteActionCardView = ViewBindings.findChildViewById(rootView, id);
      if (deleteActionCardView == null) {
        break missingId;
      }

      id = R.id.deleteActionView;
      // Typed as AppCompatTextView rather than TextView, so the layout must supply that class or a
      // subclass here.
      AppCompatTextView deleteActionView = ViewBindings.findChildViewById(rootView, id);
      if (deleteActionView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.moreTextView;
      TextView moreTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreTextView == null) {
        break missingId;
      }

      id = R.id.notificationCardView;
      MaterialCardView notificationCardView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCardView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unreadView;
      // Any View type satisfies this lookup; only the absence of the id can fail it.
      View unreadView = ViewBindings.findChildViewById(rootView, id);
      if (unreadView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ItemNotificationBinding((FrameLayout) rootView, actionTextView, dateTextView,
          deleteActionCardView, deleteActionView, imageView, messageTextView, moreTextView,
          notificationCardView, titleTextView, unreadView);
    }
    // E.g. with every view present except moreTextView, six lookups pass, the seventh breaks, and
    // the message names moreTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
