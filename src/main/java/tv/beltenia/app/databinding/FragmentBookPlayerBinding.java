package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.slider.Slider;

/**
 * Holds the book player views; all fields are final and set only by the constructor, so a new
 * layout needs a new instance.
 */
public final class FragmentBookPlayerBinding {
  @NonNull
  public final ImageView arrowButton;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final ConstraintLayout contentConstraint;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final FrameLayout coverShadowView;

  @NonNull
  public final TextView currentPositionTextView;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView playbackSpeedTextView;

  @NonNull
  public final ImageView rewindBackwardButton;

  @NonNull
  public final ImageView rewindForwardButton;

  /**
   * Both seekbar and volumeSeekBar are Sliders, and only their names tell them apart.
   */
  @NonNull
  public final Slider seekbar;

  @NonNull
  public final TextView trackTextView;

  @NonNull
  public final Slider volumeSeekBar;

  /**
   * The rootView argument is accepted but not stored, so no field gives back the CoordinatorLayout
   * root.
   */
  public FragmentBookPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView arrowButton, @NonNull TextView artistTextView,
      @NonNull ConstraintLayout contentConstraint, @NonNull ImageView coverImageView,
      @NonNull FrameLayout coverShadowView, @NonNull TextView currentPositionTextView,
      @NonNull ConstraintLayout detailsLayout, @NonNull TextView durationTextView,
      @NonNull ImageView playButton, @NonNull TextView playbackSpeedTextView,
      @NonNull ImageView rewindBackwardButton, @NonNull ImageView rewindForwardButton,
      @NonNull Slider seekbar, @NonNull TextView trackTextView, @NonNull Slider volumeSeekBar) {
    this.arrowButton = arrowButton;
    this.artistTextView = artistTextView;
    this.contentConstraint = contentConstraint;
    this.coverImageView = coverImageView;
    this.coverShadowView = coverShadowView;
    this.currentPositionTextView = currentPositionTextView;
    this.detailsLayout = detailsLayout;
    this.durationTextView = durationTextView;
    this.playButton = playButton;
    this.playbackSpeedTextView = playbackSpeedTextView;
    this.rewindBackwardButton = rewindBackwardButton;
    this.rewindForwardButton = rewindForwardButton;
    this.seekbar = seekbar;
    this.trackTextView = trackTextView;
    this.volumeSeekBar = volumeSeekBar;
  }

}
