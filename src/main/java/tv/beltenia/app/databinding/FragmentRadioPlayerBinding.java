package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.slider.Slider;

/**
 * Holds the views of the radio player screen. The CoordinatorLayout root passed to the constructor
 * is not stored.
 */
public final class FragmentRadioPlayerBinding {
  @NonNull
  public final ImageView arrowButton;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final CardView coverShadowView;

  /**
   * The guideline is exposed as a field even though it only takes part in layout constraints.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final TextView stationNameTextView;

  @NonNull
  public final TextView trackTextView;

  /**
   * Typed as a Material Slider despite the SeekBar name, so the Slider API applies to it and not
   * the SeekBar API.
   */
  @NonNull
  public final Slider volumeSeekBar;

  /**
   * Many parameters share a type, five ImageViews and three TextViews, so argument order alone
   * decides which field each view ends up in.
   */
  public FragmentRadioPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView arrowButton, @NonNull TextView artistTextView,
      @NonNull ImageView coverImageView, @NonNull CardView coverShadowView,
      @NonNull Guideline guidelineCenter, @NonNull ImageView logoImageView,
      @NonNull ImageView nextButton, @NonNull ImageView playButton,
      @NonNull ImageView previousButton, @NonNull TextView stationNameTextView,
      @NonNull TextView trackTextView, @NonNull Slider volumeSeekBar) {
    this.arrowButton = arrowButton;
    this.artistTextView = artistTextView;
    this.coverImageView = coverImageView;
    this.coverShadowView = coverShadowView;
    this.guidelineCenter = guidelineCenter;
    this.logoImageView = logoImageView;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.previousButton = previousButton;
    this.stationNameTextView = stationNameTextView;
    this.trackTextView = trackTextView;
    this.volumeSeekBar = volumeSeekBar;
  }

}
