/*
 * Binds a purchased broadcast item under a FrameLayout root: event name, name and time texts, two
 * team logo images and a teams LinearLayout. bind looks up the six child ids in alphabetical order
 * and stops at the first missing one. inflate loads the layout and delegates to bind, so every
 * binding it returns has all six fields set.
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

import tv.beltenia.app.R;

/**
 * View binding for the tv_item_purchased_broadcast layout.
 */
public final class TvItemPurchasedBroadcastBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final TextView nameTextView;

  /**
   * team1LogoImageView and team2LogoImageView share a type, so only their ids tell them apart;
   * bind looks them up separately.
   */
  @NonNull
  public final ImageView team1LogoImageView;

  @NonNull
  public final ImageView team2LogoImageView;

  @NonNull
  public final LinearLayout teamsLayout;

  @NonNull
  public final TextView timeTextView;

  /**
   * Three TextViews and two ImageViews are passed by position, so a swapped argument still
   * compiles.
   */
  public TvItemPurchasedBroadcastBinding(@NonNull FrameLayout rootView,
      @NonNull TextView eventNameTextView, @NonNull TextView nameTextView,
      @NonNull ImageView team1LogoImageView, @NonNull ImageView team2LogoImageView,
      @NonNull LinearLayout teamsLayout, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.eventNameTextView = eventNameTextView;
    this.nameTextView = nameTextView;
    this.team1LogoImageView = team1LogoImageView;
    this.team2LogoImageView = team2LogoImageView;
    this.teamsLayout = teamsLayout;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemPurchasedBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemPurchasedBroadcastBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view; parent, when non-null, only supplies layout params.
    View root = inflater.inflate(R.layout.tv_item_purchased_broadcast, parent, false);
    if (attachToParent) {
      // Called on parent directly, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemPurchasedBroadcastBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each failed lookup breaks out with id naming the missing view, and the throw
    // after the block uses it.
    missingId: {
      id = R.id.eventNameTextView;
      TextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // For example, a layout with eventNameTextView and nameTextView but no team logos stops here
      // and reports team1LogoImageView.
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

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Only reached when all six lookups found a view; the root cast requires a FrameLayout root.
      return new TvItemPurchasedBroadcastBinding((FrameLayout) rootView, eventNameTextView,
          nameTextView, team1LogoImageView, team2LogoImageView, teamsLayout, timeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException whose text ends with the resource name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
