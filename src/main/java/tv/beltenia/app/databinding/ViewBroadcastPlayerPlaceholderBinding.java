/*
 * Binds the broadcast player placeholder layout, a FrameLayout root with a background image, an
 * event name, two pairs of member logo and name, a single name text, a start time text and a teams
 * layout. inflate creates the tree from the layout resource and passes it to bind; bind searches
 * the nine children by id in the same order as the constructor's parameters and creates the
 * binding only if every search returns a view. Callers then fill the views through the public
 * final fields, and getRoot gives the root to add to a hierarchy.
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

/** Класс для взаимодействия с элементами вью. */
public final class ViewBroadcastPlayerPlaceholderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull public final ImageView backgroundImageView;
  @NonNull public final TextView eventNameTextView;
  @NonNull public final ImageView member1LogoImageView;
  @NonNull public final TextView member1NameTextView;
  @NonNull public final ImageView member2LogoImageView;
  @NonNull public final TextView member2NameTextView;
  @NonNull public final TextView singleNameTextView;
  @NonNull public final TextView startTimeTextView;
  /**
   * teamsLayout is a LinearLayout found by id under the root FrameLayout.
   */
  @NonNull public final LinearLayout teamsLayout;

  /**
   * Parameters alternate ImageView and TextView for the two members, logo before name; keeping
   * that pairing matters because swapping member1 and member2 arguments of the same type still
   * compiles.
   */
  public ViewBroadcastPlayerPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull TextView eventNameTextView,
      @NonNull ImageView member1LogoImageView, @NonNull TextView member1NameTextView,
      @NonNull ImageView member2LogoImageView, @NonNull TextView member2NameTextView,
      @NonNull TextView singleNameTextView, @NonNull TextView startTimeTextView,
      @NonNull LinearLayout teamsLayout) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.eventNameTextView = eventNameTextView;
    this.member1LogoImageView = member1LogoImageView;
    this.member1NameTextView = member1NameTextView;
    this.member2LogoImageView = member2LogoImageView;
    this.member2NameTextView = member2NameTextView;
    this.singleNameTextView = singleNameTextView;
    this.startTimeTextView = startTimeTextView;
    this.teamsLayout = teamsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBroadcastPlayerPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is responsible for placing the
    // returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBroadcastPlayerPlaceholderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // False is passed so the inflater returns the placeholder root itself; with true it would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.view_broadcast_player_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBroadcastPlayerPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here to the code after the block, leaving id equal to the id of the
    // view that was not found.
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      TextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.member1LogoImageView;
      ImageView member1LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (member1LogoImageView == null) {
        break missingId;
      }

      id = R.id.member1NameTextView;
      TextView member1NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (member1NameTextView == null) {
        break missingId;
      }

      id = R.id.member2LogoImageView;
      ImageView member2LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (member2LogoImageView == null) {
        break missingId;
      }

      id = R.id.member2NameTextView;
      TextView member2NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (member2NameTextView == null) {
        break missingId;
      }

      id = R.id.singleNameTextView;
      TextView singleNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleNameTextView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.teamsLayout;
      LinearLayout teamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamsLayout == null) {
        break missingId;
      }

      // The cast is reached only after all nine lookups succeed; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new ViewBroadcastPlayerPlaceholderBinding((FrameLayout) rootView, backgroundImageView,
          eventNameTextView, member1LogoImageView, member1NameTextView, member2LogoImageView,
          member2NameTextView, singleNameTextView, startTimeTextView, teamsLayout);
    }
    // Example: a layout lacking startTimeTextView stops with id equal to R.id.startTimeTextView,
    // and teamsLayout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
