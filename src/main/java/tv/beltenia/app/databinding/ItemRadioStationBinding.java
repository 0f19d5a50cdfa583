/*
 * Wraps the item_radio_station layout: inflate builds the tree under a FrameLayout root and bind
 * looks up five views, the artist, name and track texts plus the logo and playing images. It then
 * stores them, or throws for the first id it cannot find.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

public final class ItemRadioStationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView playingImageView;

  @NonNull
  public final TextView trackTextView;

  /**
   * Stores the six references in the order given; no presence checks happen here.
   */
  public ItemRadioStationBinding(@NonNull FrameLayout rootView, @NonNull TextView artistTextView,
      @NonNull ImageView logoImageView, @NonNull TextView nameTextView,
      @NonNull ImageView playingImageView, @NonNull TextView trackTextView) {
    this.rootView = rootView;
    this.artistTextView = artistTextView;
    this.logoImageView = logoImageView;
    this.nameTextView = nameTextView;
    this.playingImageView = playingImageView;
    this.trackTextView = trackTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row with no parent, so its root has no container LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is deferred to the check below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_radio_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioStationBinding bind(@NonNull View rootView) {
    int id;
    // Views are tried in the order artist, logo, name, playing, track; since id is set first each
    // time, the break reports the first gap, e.g. playingImageView when it and trackTextView are
    // absent.
    missingId: {
      id = R.id.artistTextView;
      TextView artistTextView = ViewBindings.findChildViewById(rootView, id);
      if (artistTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.playingImageView;
      // Both image lookups accept any ImageView subclass; a view of another class under either id
      // throws ClassCastException at assignment.
      ImageView playingImageView = ViewBindings.findChildViewById(rootView, id);
      if (playingImageView == null) {
        break missingId;
      }

      id = R.id.trackTextView;
      TextView trackTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ItemRadioStationBinding((FrameLayout) rootView, artistTextView, logoImageView,
          nameTextView, playingImageView, trackTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
