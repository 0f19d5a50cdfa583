/*
 * Binds the fragment_radio_player layout: its CoordinatorLayout root, 14 required child views, and
 * a nested binding for the included playerContent layout. inflate inflates the layout and passes
 * the root to bind. bind resolves each id in a fixed order, wraps the playerContent view with
 * ViewRadioPlayerContentBinding.bind, and throws on the first id it cannot find. The lookup order
 * differs from the field and constructor order, so bind's final call must follow the constructor,
 * not the lookups.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import tv.beltenia.app.R;

/**
 * Holds the views of the radio player screen.
 */
public final class FragmentRadioPlayerBinding implements ViewBinding {
  /**
   * bind casts its argument to CoordinatorLayout only after all 15 lookups, playerContent
   * included, have succeeded.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView arrowButton;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final CardView coverShadowView;

  /**
   * A ConstraintLayout Guideline, held like any other child view; bind requires the view with this
   * id to be a Guideline.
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
   * Typed as the Material Components Slider, so the view with this id must be a Slider for bind's
   * assignment to succeed.
   */
  @NonNull
  public final Slider volumeSeekBar;

  /**
   * Comes after volumeSeekBar here and in the constructor, although bind looks it up third; the
   * constructor order decides where it is passed.
   */
  @NonNull
  public final ImageView backgroundImageView;

  /**
   * A nested binding, not a View. bind finds the included layout's root by the playerContent id
   * and wraps it with ViewRadioPlayerContentBinding.bind, so that layout's children are reached
   * through this object.
   */
  @NonNull
  public final ViewRadioPlayerContentBinding playerContent;

  @NonNull
  public final FrameLayout stationsPanel;

  /**
   * Parameter order is fixed, and bind's final call must match it. Most parameters are ImageView
   * or TextView, so a swap would compile but swap the views, for example nextButton and
   * previousButton.
   */
  public FragmentRadioPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView arrowButton, @NonNull TextView artistTextView,
      @NonNull ImageView coverImageView, @NonNull CardView coverShadowView,
      @NonNull Guideline guidelineCenter, @NonNull ImageView logoImageView,
      @NonNull ImageView nextButton, @NonNull ImageView playButton,
      @NonNull ImageView previousButton, @NonNull TextView stationNameTextView,
      @NonNull TextView trackTextView, @NonNull Slider volumeSeekBar,
      @NonNull ImageView backgroundImageView, @NonNull ViewRadioPlayerContentBinding playerContent,
      @NonNull FrameLayout stationsPanel) {
    this.rootView = rootView;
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
    this.backgroundImageView = backgroundImageView;
    this.playerContent = playerContent;
    this.stationsPanel = stationsPanel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, which is dereferenced to add the root.
   */
  @NonNull
  public static FragmentRadioPlayerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, not parent, as bind requires.
    View root = inflater.inflate(R.layout.fragment_radio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioPlayerBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it names the missing view.
    int id;
    // Any null lookup leaves this block and reaches the error code; a complete pass returns from
    // inside it.
    missingId: {
      id = R.id.arrowButton;
      ImageView arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.artistTextView;
      TextView artistTextView = ViewBindings.findChildViewById(rootView, id);
      if (artistTextView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.coverShadowView;
      CardView coverShadowView = ViewBindings.findChildViewById(rootView, id);
      if (coverShadowView == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playerContent;
      // Looked up as a plain View, because it is only handed on to the nested bind call.
      View playerContent = ViewBindings.findChildViewById(rootView, id);
      if (playerContent == null) {
        break missingId;
      }
      // Runs before the remaining lookups. An exception thrown by this call propagates out of this
      // method unchanged and skips the missing-id path below.
      ViewRadioPlayerContentBinding binding_playerContent = ViewRadioPlayerContentBinding.bind(playerContent);

      id = R.id.previousButton;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.stationNameTextView;
      TextView stationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextView == null) {
        break missingId;
      }

      id = R.id.stationsPanel;
      FrameLayout stationsPanel = ViewBindings.findChildViewById(rootView, id);
      if (stationsPanel == null) {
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

      // Arguments follow the constructor's order: backgroundImageView goes after volumeSeekBar,
      // and the nested binding is passed rather than the raw playerContent view.
      return new FragmentRadioPlayerBinding((CoordinatorLayout) rootView, arrowButton,
          artistTextView, coverImageView, coverShadowView, guidelineCenter, logoImageView,
          nextButton, playButton, previousButton, stationNameTextView, trackTextView, volumeSeekBar,
          backgroundImageView, binding_playerContent, stationsPanel);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
