/*
 * Holds the views of the broadcast details teams layout: a FrameLayout root, a notification view,
 * a score text and two team text views. inflate builds the tree and bind fills the fields,
 * searching for each id in turn so that the first absent one decides the thrown message. Once
 * built, the binding's fields are final and point at the same view objects for its whole life, so
 * repeated reads return the same views.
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
public final class ViewBroadcastDetailsTeamsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull public final BroadcastNotificationView notificationView;
  @NonNull public final TextView scoreTextView;
  /**
   * team1TextView and team2TextView are separate views of the same type; which one is which
   * follows from the ids used in bind.
   */
  @NonNull public final TextView team1TextView;
  @NonNull public final TextView team2TextView;

  public ViewBroadcastDetailsTeamsBinding(@NonNull FrameLayout rootView,
      @NonNull BroadcastNotificationView notificationView, @NonNull TextView scoreTextView,
      @NonNull TextView team1TextView, @NonNull TextView team2TextView) {
    this.rootView = rootView;
    this.notificationView = notificationView;
    this.scoreTextView = scoreTextView;
    this.team1TextView = team1TextView;
    this.team2TextView = team2TextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBroadcastDetailsTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBroadcastDetailsTeamsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_broadcast_details_teams, parent, false);
    // Adding after inflating keeps the returned root the layout itself, whatever value
    // attachToParent has.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBroadcastDetailsTeamsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notificationView;
      BroadcastNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      // Example: if notificationView and scoreTextView are found but team1TextView is not, id is
      // left at R.id.team1TextView and team2TextView is never looked up.
      id = R.id.team1TextView;
      TextView team1TextView = ViewBindings.findChildViewById(rootView, id);
      if (team1TextView == null) {
        break missingId;
      }

      id = R.id.team2TextView;
      TextView team2TextView = ViewBindings.findChildViewById(rootView, id);
      if (team2TextView == null) {
        break missingId;
      }

      return new ViewBroadcastDetailsTeamsBinding((FrameLayout) rootView, notificationView,
          scoreTextView, team1TextView, team2TextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
