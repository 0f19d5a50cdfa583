/*
 * Collects the views of the radio player content layout, a ConstraintLayout root with cover art,
 * station, artist and track text, playback and station buttons, a cast button and a volume Slider,
 * into sixteen final fields. inflate builds R.layout.view_radio_player_content and hands it to
 * bind. bind checks eighteen ids in order, two of them Guideline views that the constructor does
 * not take, so a layout without either guideline fails to bind. The first id not found stops the
 * lookups with a NullPointerException that names it.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import tv.beltenia.app.R;

/**
 *  Class is responsible for wrapping of radio player content
 *  */
public final class ViewRadioPlayerContentBinding implements ViewBinding {
  /**
   * The top of the layout; bind casts its argument to ConstraintLayout, so the inflated root must
   * be of that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

    /**
     *  Holds the value of arrow button
     *  */
    @NonNull
    public final ImageButton arrowButton;

    /**
     *  Holds the value of artist text view
     *  */
    @NonNull
    public final TextView artistTextView;

    /**
     *  Holds the value of cast button
     *  */
    @NonNull
    public final MediaRouteButton castButton;

    /**
     *  Holds the value of cover image view
     *  */
    @NonNull
    public final ImageView coverImageView;

    /**
     *  Holds the value of cover shadow view
     *  */
    @NonNull
    public final CardView coverShadowView;

    /**
     *  Holds the value of high volume image view
     *  */
    @NonNull
    public final ImageView highVolumeImageView;

    /**
     *  Holds the value of logo image view
     *  */
    @NonNull
    public final ImageView logoImageView;

    /**
     *  Holds the value of low volume image view
     *  */
    @NonNull
    public final ImageView lowVolumeImageView;

    /**
     *  Holds the value of metadata layout
     *  */
    @NonNull
    public final ConstraintLayout metadataLayout;

    /**
     *  Holds the value of next button
     *  */
    @NonNull
    public final ImageButton nextButton;

    /**
     *  Holds the value of play button
     *  */
    @NonNull
    public final ImageButton playButton;

    /**
     *  Holds the value of previous button
     *  */
    @NonNull
    public final ImageButton previousButton;

    /**
     *  Holds the value of station name text view
     *  */
    @NonNull
    public final TextView stationNameTextView;

    /**
     *  Holds the value of stations button
     *  */
    @NonNull
    public final ImageButton stationsButton;

    /**
     *  Holds the value of track text view
     *  */
    @NonNull
    public final TextView trackTextView;

    /**
     *  Holds the value of volume seek bar
     *  */
    @NonNull
    public final Slider volumeSeekBar;

  /**
   * Takes sixteen child views plus the root; the guidelines that bind checks are not among the
   * parameters.
   */
  public ViewRadioPlayerContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton arrowButton, @NonNull TextView artistTextView,
      @NonNull MediaRouteButton castButton, @NonNull ImageView coverImageView,
      @NonNull CardView coverShadowView, @NonNull ImageView highVolumeImageView,
      @NonNull ImageView logoImageView, @NonNull ImageView lowVolumeImageView,
      @NonNull ConstraintLayout metadataLayout, @NonNull ImageButton nextButton,
      @NonNull ImageButton playButton, @NonNull ImageButton previousButton,
      @NonNull TextView stationNameTextView, @NonNull ImageButton stationsButton,
      @NonNull TextView trackTextView, @NonNull Slider volumeSeekBar) {
    this.rootView = rootView;
    this.arrowButton = arrowButton;
    this.artistTextView = artistTextView;
    this.castButton = castButton;
    this.coverImageView = coverImageView;
    this.coverShadowView = coverShadowView;
    this.highVolumeImageView = highVolumeImageView;
    this.logoImageView = logoImageView;
    this.lowVolumeImageView = lowVolumeImageView;
    this.metadataLayout = metadataLayout;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.previousButton = previousButton;
    this.stationNameTextView = stationNameTextView;
    this.stationsButton = stationsButton;
    this.trackTextView = trackTextView;
    this.volumeSeekBar = volumeSeekBar;
  }

  /**
   * Returns the ConstraintLayout given at construction, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build layout params for the root, so its layout_
   * attributes take effect only once the caller adds the view with params of its own.
   */
  @NonNull
  public static ViewRadioPlayerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent for layout params but never attaches through the inflater; addView
   * attaches afterwards only if attachToParent is true, and parent must then not be null.
   */
  @NonNull
  public static ViewRadioPlayerContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_radio_player_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when all eighteen ids are found. For example, if the layout lacked
   * controlsStartGuideline, the first four lookups would pass, the fifth would break out, and the
   * message would carry that guideline's resource name.
   */
  @NonNull
  public static ViewRadioPlayerContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrowButton;
      ImageButton arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.artistTextView;
      TextView artistTextView = ViewBindings.findChildViewById(rootView, id);
      if (artistTextView == null) {
        break missingId;
      }

      id = R.id.castButton;
      // MediaRouteButton from androidx.mediarouter; the cast at this assignment requires that
      // exact type or a subclass under R.id.castButton.
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      // This guideline and the start guideline below must exist in the layout for bind to succeed,
      // even though the binding exposes no field for them.
      id = R.id.controlsEndGuideline;
      Guideline controlsEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (controlsEndGuideline == null) {
        break missingId;
      }

      id = R.id.controlsStartGuideline;
      Guideline controlsStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (controlsStartGuideline == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.coverShadowView;
      // Typed CardView, so the view under R.id.coverShadowView must be a CardView or a subclass,
      // or this assignment throws ClassCastException.
      CardView coverShadowView = ViewBindings.findChildViewById(rootView, id);
      if (coverShadowView == null) {
        break missingId;
      }

      id = R.id.highVolumeImageView;
      ImageView highVolumeImageView = ViewBindings.findChildViewById(rootView, id);
      if (highVolumeImageView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.lowVolumeImageView;
      ImageView lowVolumeImageView = ViewBindings.findChildViewById(rootView, id);
      if (lowVolumeImageView == null) {
        break missingId;
      }

      id = R.id.metadataLayout;
      // Also a ConstraintLayout, but a different view from the root: the root comes from casting
      // rootView, this one from its own id lookup.
      ConstraintLayout metadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (metadataLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.stationNameTextView;
      TextView stationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextView == null) {
        break missingId;
      }

      id = R.id.stationsButton;
      ImageButton stationsButton = ViewBindings.findChildViewById(rootView, id);
      if (stationsButton == null) {
        break missingId;
      }

      id = R.id.trackTextView;
      TextView trackTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackTextView == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      // Typed as the Material Slider, so a platform SeekBar under this id would fail the cast
      // here.
      Slider volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which matches the lookup order with the two
      // guidelines left out.
      return new ViewRadioPlayerContentBinding((ConstraintLayout) rootView, arrowButton,
          artistTextView, castButton, coverImageView, coverShadowView, highVolumeImageView,
          logoImageView, lowVolumeImageView, metadataLayout, nextButton, playButton, previousButton,
          stationNameTextView, stationsButton, trackTextView, volumeSeekBar);
    }
    // Reached only through a break; id holds the failed lookup, and its resource name forms the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
