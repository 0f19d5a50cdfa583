/*
 * Gives typed, final references to the views of the fragment_book_player layout: a cover image
 * with its shadow frame, track and artist labels, position and duration labels, a seek slider, a
 * volume slider, play and rewind buttons, and a playback speed label. Callers either let inflate
 * build the layout or pass an already inflated root to bind. Both paths end in bind, which looks
 * up every view by id and calls the constructor only after all of them are found. getRoot returns
 * the CoordinatorLayout that bind was given, so whoever holds this object is the one who places
 * that root in a window or parent.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import tv.beltenia.app.R;

/**
 * Holds the book player views.
 */
public final class FragmentBookPlayerBinding implements ViewBinding {
  /**
   * Root of the layout and the same object bind received, typed as CoordinatorLayout by the cast
   * in bind.
   */
  @NonNull
  public final CoordinatorLayout rootView;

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
   * Both seekbar and volumeSeekBar are Material Slider objects, so callers work with Slider values
   * and listeners rather than SeekBar progress.
   */
  @NonNull
  public final Slider seekbar;

  @NonNull
  public final TextView trackTextView;

  @NonNull
  public final Slider volumeSeekBar;

  public FragmentBookPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView arrowButton, @NonNull TextView artistTextView,
      @NonNull ConstraintLayout contentConstraint, @NonNull ImageView coverImageView,
      @NonNull FrameLayout coverShadowView, @NonNull TextView currentPositionTextView,
      @NonNull ConstraintLayout detailsLayout, @NonNull TextView durationTextView,
      @NonNull ImageView playButton, @NonNull TextView playbackSpeedTextView,
      @NonNull ImageView rewindBackwardButton, @NonNull ImageView rewindForwardButton,
      @NonNull Slider seekbar, @NonNull TextView trackTextView, @NonNull Slider volumeSeekBar) {
    this.rootView = rootView;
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

  /**
   * Returns the CoordinatorLayout root; the covariant return type lets callers skip a cast from
   * View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout_ attributes on the layout's root
   * element have no parent to build LayoutParams from, and LayoutInflater drops them.
   */
  @NonNull
  public static FragmentBookPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookPlayerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // False is always passed to the inflater, so the returned view is the layout root rather than
    // the parent; the parent is still used to build LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_book_player, parent, false);
    // Attaching is done by hand after inflation; a null parent with attachToParent true fails here
    // with a NullPointerException before any view lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the fresh root to bind, so a layout missing any required id fails during inflate
    // rather than later.
    return bind(root);
  }

  @NonNull
  public static FragmentBookPlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way; when a lookup returns null, the block is left with id
    // still set to that view, so the message names the first missing one.
    int id;
    // Labeled block used as a forward jump: any break skips the constructor and falls through to
    // the exception below.
    missingId: {
      id = R.id.arrowButton;
      // findChildViewById searches the views beneath rootView, not rootView itself, and the result
      // is cast to the declared type, so a view of the wrong class at this id throws
      // ClassCastException instead of reaching the null check.
      ImageView arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.artistTextView;
      TextView artistTextView = ViewBindings.findChildViewById(rootView, id);
      if (artistTextView == null) {
        break missingId;
      }

      id = R.id.contentConstraint;
      ConstraintLayout contentConstraint = ViewBindings.findChildViewById(rootView, id);
      if (contentConstraint == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.coverShadowView;
      FrameLayout coverShadowView = ViewBindings.findChildViewById(rootView, id);
      if (coverShadowView == null) {
        break missingId;
      }

      id = R.id.currentPositionTextView;
      TextView currentPositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionTextView == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playbackSpeedTextView;
      TextView playbackSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedTextView == null) {
        break missingId;
      }

      id = R.id.rewindBackwardButton;
      ImageView rewindBackwardButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindBackwardButton == null) {
        break missingId;
      }

      id = R.id.rewindForwardButton;
      ImageView rewindForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindForwardButton == null) {
        break missingId;
      }

      id = R.id.seekbar;
      Slider seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.trackTextView;
      TextView trackTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackTextView == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      Slider volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the cast throws ClassCastException if
      // the root handed to bind is not a CoordinatorLayout.
      return new FragmentBookPlayerBinding((CoordinatorLayout) rootView, arrowButton,
          artistTextView, contentConstraint, coverImageView, coverShadowView,
          currentPositionTextView, detailsLayout, durationTextView, playButton,
          playbackSpeedTextView, rewindBackwardButton, rewindForwardButton, seekbar, trackTextView,
          volumeSeekBar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch by type must
    // expect that class, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
