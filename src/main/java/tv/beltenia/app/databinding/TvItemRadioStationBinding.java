/*
 * Collects the child views of the station layout under a NonOverlappingFrameLayout root. These are
 * station name, artist and track texts, a logo image, a playing image, a RadioPlayWavesView, and
 * two plain views for card content and outline. bind looks up the eight child ids in alphabetical
 * order, which differs from the constructor's parameter order, and throws on the first missing
 * one. inflate loads the layout and passes the root to bind.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.radio.list.RadioPlayWavesView;
import tv.beltenia.app.tv.base.views.NonOverlappingFrameLayout;

/**
 * Holds the views of one radio station item.
 */
public final class TvItemRadioStationBinding implements ViewBinding {
  /**
   * The root is the app's NonOverlappingFrameLayout, and getRoot returns that type. bind throws
   * ClassCastException if the layout's top element is any other class.
   */
  @NonNull
  public final NonOverlappingFrameLayout rootView;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RadioPlayWavesView radioPlayWavesView;

  @NonNull
  public final TextView stationNameTextView;

  @NonNull
  public final TextView trackTextView;

  /**
   * cardContentView and outlineView are declared as plain View, so any view class is accepted
   * under those ids.
   */
  @NonNull
  public final View cardContentView;

  @NonNull
  public final View outlineView;

  @NonNull
  public final ImageView playingImageView;

  /**
   * Parameter order differs from the lookup order in bind. cardContentView and outlineView are
   * both View, and logoImageView and playingImageView are both ImageView, so a swap there compiles
   * but binds the wrong view.
   */
  public TvItemRadioStationBinding(@NonNull NonOverlappingFrameLayout rootView,
      @NonNull TextView artistTextView, @NonNull ImageView logoImageView,
      @NonNull RadioPlayWavesView radioPlayWavesView, @NonNull TextView stationNameTextView,
      @NonNull TextView trackTextView, @NonNull View cardContentView, @NonNull View outlineView,
      @NonNull ImageView playingImageView) {
    this.rootView = rootView;
    this.artistTextView = artistTextView;
    this.logoImageView = logoImageView;
    this.radioPlayWavesView = radioPlayWavesView;
    this.stationNameTextView = stationNameTextView;
    this.trackTextView = trackTextView;
    this.cardContentView = cardContentView;
    this.outlineView = outlineView;
    this.playingImageView = playingImageView;
  }

  @Override
  @NonNull
  public NonOverlappingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemRadioStationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation; the root is added to parent only through the explicit addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_item_radio_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemRadioStationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a break skips the return and leaves id on the lookup that failed.
    missingId: {
      id = R.id.artistTextView;
      TextView artistTextView = ViewBindings.findChildViewById(rootView, id);
      if (artistTextView == null) {
        break missingId;
      }

      // cardContentView is searched second, after artistTextView, so a layout lacking both
      // cardContentView and trackTextView reports cardContentView.
      id = R.id.cardContentView;
      View cardContentView = ViewBindings.findChildViewById(rootView, id);
      if (cardContentView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.outlineView;
      View outlineView = ViewBindings.findChildViewById(rootView, id);
      if (outlineView == null) {
        break missingId;
      }

      // Any view under this id that is not an ImageView fails the implicit cast at this
      // assignment.
      id = R.id.playingImageView;
      ImageView playingImageView = ViewBindings.findChildViewById(rootView, id);
      if (playingImageView == null) {
        break missingId;
      }

      id = R.id.radioPlayWavesView;
      RadioPlayWavesView radioPlayWavesView = ViewBindings.findChildViewById(rootView, id);
      if (radioPlayWavesView == null) {
        break missingId;
      }

      id = R.id.stationNameTextView;
      TextView stationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextView == null) {
        break missingId;
      }

      id = R.id.trackTextView;
      TextView trackTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackTextView == null) {
        break missingId;
      }

      // All eight lookups succeeded to reach this line; the arguments are rearranged here from
      // lookup order into constructor order.
      return new TvItemRadioStationBinding((NonOverlappingFrameLayout) rootView, artistTextView,
          logoImageView, radioPlayWavesView, stationNameTextView, trackTextView, cardContentView,
          outlineView, playingImageView);
    }
    // getResourceName names the missing id, and the code throws it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
