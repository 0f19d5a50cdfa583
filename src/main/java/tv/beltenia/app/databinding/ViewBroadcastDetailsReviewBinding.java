/*
 * Binds the broadcast review layout, a FrameLayout root holding a notification view of the app's
 * own type and a review name text view. inflate creates the tree from the layout resource and
 * passes it to bind, which looks up notificationView first and then the name view, throwing with
 * the resource name of whichever is missing.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.sport.views.BroadcastNotificationView;

/** Класс для взаимодействия с элементами вью. */
public final class ViewBroadcastDetailsReviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull public final BroadcastNotificationView notificationView;
  @NonNull public final TextView reviewNameTextView;

  public ViewBroadcastDetailsReviewBinding(@NonNull FrameLayout rootView,
      @NonNull BroadcastNotificationView notificationView, @NonNull TextView reviewNameTextView) {
    this.rootView = rootView;
    this.notificationView = notificationView;
    this.reviewNameTextView = reviewNameTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBroadcastDetailsReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for when no parent exists yet; the caller must attach the returned root if it
    // should appear on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBroadcastDetailsReviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_broadcast_details_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBroadcastDetailsReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notificationView;
      // The assignment casts the found view to BroadcastNotificationView, so a view of another
      // class with this id fails with ClassCastException rather than the missing view error.
      BroadcastNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.reviewNameTextView;
      TextView reviewNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (reviewNameTextView == null) {
        break missingId;
      }

      return new ViewBroadcastDetailsReviewBinding((FrameLayout) rootView, notificationView,
          reviewNameTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
