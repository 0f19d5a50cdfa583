/*
 * Gives typed access to the views of the view_search_broadcast layout so that callers need no id
 * lookups of their own. Both inflate methods build the hierarchy from
 * R.layout.view_search_broadcast and pass its root to bind. bind resolves all seven child views by
 * id and either returns a binding that holds them or throws when one is absent. Every field is
 * final and is set once, so a binding stays tied to the hierarchy it was made from.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;

/**
 * View binding for the view_search_broadcast layout.
 */
public final class ViewSearchBroadcastBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to FrameLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView broadcastThumbnailImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final ImageView team1LogoImageView;

  @NonNull
  public final ImageView team2LogoImageView;

  @NonNull
  public final LinearLayout teamsLayout;

  public ViewSearchBroadcastBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView broadcastThumbnailImageView, @NonNull TextView dateTextView,
      @NonNull TextView nameTextView, @NonNull TextView purchaseTextView,
      @NonNull ImageView team1LogoImageView, @NonNull ImageView team2LogoImageView,
      @NonNull LinearLayout teamsLayout) {
    this.rootView = rootView;
    this.broadcastThumbnailImageView = broadcastThumbnailImageView;
    this.dateTextView = dateTextView;
    this.nameTextView = nameTextView;
    this.purchaseTextView = purchaseTextView;
    this.team1LogoImageView = team1LogoImageView;
    this.team2LogoImageView = team2LogoImageView;
    this.teamsLayout = teamsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBroadcastBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here, because attachToRoot is false and inflate then
    // returns the layout's own root. Attaching is done separately below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBroadcastBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that came back null.
    // Only the first missing view in this order is reported: if dateTextView and teamsLayout are
    // both absent, the message names dateTextView.
    int id;
    missingId: {
      id = R.id.broadcastThumbnailImageView;
      ShapeableImageView broadcastThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.purchaseTextView;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.team1LogoImageView;
      ImageView team1LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (team1LogoImageView == null) {
        break missingId;
      }

      id = R.id.team2LogoImageView;
      ImageView team2LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (team2LogoImageView == null) {
        break missingId;
      }

      id = R.id.teamsLayout;
      LinearLayout teamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamsLayout == null) {
        break missingId;
      }

      return new ViewSearchBroadcastBinding((FrameLayout) rootView, broadcastThumbnailImageView,
          dateTextView, nameTextView, purchaseTextView, team1LogoImageView, team2LogoImageView,
          teamsLayout);
    }
    // getResourceName returns the full package:type/entry name, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
