/*
 * Holds final, typed references to the thirty child views of the media controller layout under a
 * FrameLayout root, so callers reach them as fields instead of searching by id. An instance comes
 * from inflate, which builds R.layout.view_media_controller and passes the result to bind, or from
 * bind on a view that is already inflated. bind searches for every child id in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names that resource.
 * The constructor assigns all fields once, so a binding always points at the same views.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.player.views.BrightnessVolumeOverlayView;
import tv.beltenia.app.player.views.PreviewLayout;
import tv.beltenia.app.player.views.ProgramTimelineSeekBar;

/**
 *  Class is responsible for wrapping of media controller
 *  */
public final class ViewMediaControllerBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns; bind obtains it by casting the view it was
   * given, so that view must itself be a FrameLayout or the cast throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

    /**
     *  Holds the value of bottom layout
     *  */
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     *  Holds the value of brightness volume overlay view
     *  */
    @NonNull
    public final BrightnessVolumeOverlayView brightnessVolumeOverlayView;

    /**
     *  Holds the value of buffering progress bar
     *  */
    @NonNull
    public final ProgressBar bufferingProgressBar;

    /**
     *  Holds the value of buttons layout
     *  */
    @NonNull
    public final LinearLayout buttonsLayout;

    /**
     *  Holds the value of current time text view
     *  */
    @NonNull
    public final TextView currentTimeTextView;

    /**
     *  Holds the value of debug button
     *  */
    @NonNull
    public final ImageView debugButton;

    /**
     *  Holds the value of fullscreen button
     *  */
    @NonNull
    public final ImageView fullscreenButton;

    /**
     *  Holds the value of live button
     *  */
    @NonNull
    public final ImageView liveButton;

    /**
     *  Holds the value of media route button
     *  */
    @NonNull
    public final MediaRouteButton mediaRouteButton;

    /**
     *  Holds the value of menu button
     *  */
    @NonNull
    public final ImageButton menuButton;

    /**
     *  Holds the value of next button
     *  */
    @NonNull
    public final ImageView nextButton;

    /**
     *  Holds the value of play button
     *  */
    @NonNull
    public final ImageView playButton;

    /**
     *  Holds the value of preview seek bar layout
     *  */
    @NonNull
    public final PreviewLayout previewSeekBarLayout;

    /**
     *  Holds the value of previous button
     *  */
    @NonNull
    public final ImageView previousButton;

    /**
     *  Holds the value of progress seek bar
     *  */
    @NonNull
    public final ProgramTimelineSeekBar progressSeekBar;

    /**
     *  Holds the value of quality button
     *  */
    @NonNull
    public final ImageView qualityButton;

    /**
     * Like every field here, final and assigned only by the constructor; when the binding comes
     * from bind, this is the view found under R.id.restrictionImageView.
     */
    @NonNull
    public final ImageView restrictionImageView;
    @NonNull
    public final ImageView scaleToWidthButton;
    @NonNull
    public final TextView scrubTimeTextView;
    /**
     * seekBackwardLayout and seekBackwardTextView are found by two separate lookups, so both ids
     * must be present; the same holds for the forward pair below.
     */
    @NonNull
    public final FrameLayout seekBackwardLayout;
    @NonNull
    public final TextView seekBackwardTextView;
    @NonNull
    public final FrameLayout seekForwardLayout;
    @NonNull
    public final TextView seekForwardTextView;
    @NonNull
    public final TextView subtitleTextView;
    /**
     * timeLayout, currentTimeTextView and totalTimeTextView are each looked up on their own;
     * nothing in this class checks how they are nested in the layout.
     */
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final TextView totalTimeTextView;

  /**
   * backButton and playbackSpeedButton come last among the fields and the constructor parameters,
   * while bind looks them up first and fourteenth; code that calls the constructor directly must
   * follow the parameter order, not the lookup order.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView playbackSpeedButton;

  public ViewMediaControllerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomLayout,
      @NonNull BrightnessVolumeOverlayView brightnessVolumeOverlayView,
      @NonNull ProgressBar bufferingProgressBar, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView currentTimeTextView, @NonNull ImageView debugButton,
      @NonNull ImageView fullscreenButton, @NonNull ImageView liveButton,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull ImageButton menuButton,
      @NonNull ImageView nextButton, @NonNull ImageView playButton,
      @NonNull PreviewLayout previewSeekBarLayout, @NonNull ImageView previousButton,
      @NonNull ProgramTimelineSeekBar progressSeekBar, @NonNull ImageView qualityButton,
      @NonNull ImageView restrictionImageView, @NonNull ImageView scaleToWidthButton,
      @NonNull TextView scrubTimeTextView, @NonNull FrameLayout seekBackwardLayout,
      @NonNull TextView seekBackwardTextView, @NonNull FrameLayout seekForwardLayout,
      @NonNull TextView seekForwardTextView, @NonNull TextView subtitleTextView,
      @NonNull LinearLayout timeLayout, @NonNull TextView titleTextView,
      @NonNull LinearLayout topLayout, @NonNull TextView totalTimeTextView,
      @NonNull ImageView backButton, @NonNull TextView playbackSpeedButton) {
    // Plain assignment with nothing copied or wrapped, so the binding and the view tree share the
    // same live view objects.
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.brightnessVolumeOverlayView = brightnessVolumeOverlayView;
    this.bufferingProgressBar = bufferingProgressBar;
    this.buttonsLayout = buttonsLayout;
    this.currentTimeTextView = currentTimeTextView;
    this.debugButton = debugButton;
    this.fullscreenButton = fullscreenButton;
    this.liveButton = liveButton;
    this.mediaRouteButton = mediaRouteButton;
    this.menuButton = menuButton;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.previewSeekBarLayout = previewSeekBarLayout;
    this.previousButton = previousButton;
    this.progressSeekBar = progressSeekBar;
    this.qualityButton = qualityButton;
    this.restrictionImageView = restrictionImageView;
    this.scaleToWidthButton = scaleToWidthButton;
    this.scrubTimeTextView = scrubTimeTextView;
    this.seekBackwardLayout = seekBackwardLayout;
    this.seekBackwardTextView = seekBackwardTextView;
    this.seekForwardLayout = seekForwardLayout;
    this.seekForwardTextView = seekForwardTextView;
    this.subtitleTextView = subtitleTextView;
    this.timeLayout = timeLayout;
    this.titleTextView = titleTextView;
    this.topLayout = topLayout;
    this.totalTimeTextView = totalTimeTextView;
    this.backButton = backButton;
    this.playbackSpeedButton = playbackSpeedButton;
  }

  /**
   * Returns the FrameLayout given at construction, narrowing the View return type of ViewBinding
   * so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; with a null parent LayoutInflater cannot create layout
   * params for the root, so the root's layout_ attributes take no effect until the caller adds the
   * view with params of its own.
   */
  @NonNull
  public static ViewMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, lets the inflater build layout params that fit it, but the inflater is
   * always told not to attach; attaching is done by addView afterwards and only when
   * attachToParent is true, in which case parent must not be null because addView is called on it
   * directly.
   */
  @NonNull
  public static ViewMediaControllerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_media_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required id is absent the exception is thrown when
    // the new view has already been added to parent.
    return bind(root);
  }

  /**
   * Returns only when all thirty lookups succeed. For example, if R.id.qualityButton were absent,
   * lookups one through seventeen would pass, the eighteenth would fail, and the exception message
   * would carry that id's resource name.
   */
  @NonNull
  public static ViewMediaControllerBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each failed check leaves this labeled block with break and skips the return, so control
    // falls through to the exception; only a complete set of views reaches the constructor.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches below rootView and returns null when no view has the id; its
      // generic result is cast to the declared local type here, so a view of another class under
      // this id throws ClassCastException at this assignment.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        // Leaving here keeps id at R.id.backButton, so the message names this view.
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.brightnessVolumeOverlayView;
      BrightnessVolumeOverlayView brightnessVolumeOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (brightnessVolumeOverlayView == null) {
        break missingId;
      }

      id = R.id.bufferingProgressBar;
      ProgressBar bufferingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bufferingProgressBar == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.currentTimeTextView;
      TextView currentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextView == null) {
        break missingId;
      }

      id = R.id.debugButton;
      ImageView debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = R.id.fullscreenButton;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.liveButton;
      ImageView liveButton = ViewBindings.findChildViewById(rootView, id);
      if (liveButton == null) {
        break missingId;
      }

      id = R.id.mediaRouteButton;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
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

      id = R.id.playbackSpeedButton;
      TextView playbackSpeedButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedButton == null) {
        break missingId;
      }

      id = R.id.previewSeekBarLayout;
      PreviewLayout previewSeekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewSeekBarLayout == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.progressSeekBar;
      ProgramTimelineSeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.qualityButton;
      ImageView qualityButton = ViewBindings.findChildViewById(rootView, id);
      if (qualityButton == null) {
        break missingId;
      }

      id = R.id.restrictionImageView;
      ImageView restrictionImageView = ViewBindings.findChildViewById(rootView, id);
      if (restrictionImageView == null) {
        break missingId;
      }

      id = R.id.scaleToWidthButton;
      ImageView scaleToWidthButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleToWidthButton == null) {
        break missingId;
      }

      id = R.id.scrubTimeTextView;
      TextView scrubTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (scrubTimeTextView == null) {
        break missingId;
      }

      id = R.id.seekBackwardLayout;
      FrameLayout seekBackwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBackwardLayout == null) {
        break missingId;
      }

      id = R.id.seekBackwardTextView;
      TextView seekBackwardTextView = ViewBindings.findChildViewById(rootView, id);
      if (seekBackwardTextView == null) {
        break missingId;
      }

      id = R.id.seekForwardLayout;
      FrameLayout seekForwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekForwardLayout == null) {
        break missingId;
      }

      id = R.id.seekForwardTextView;
      TextView seekForwardTextView = ViewBindings.findChildViewById(rootView, id);
      if (seekForwardTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.totalTimeTextView;
      TextView totalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order rather than the lookup order above,
      // which is why backButton and playbackSpeedButton are passed last.
      return new ViewMediaControllerBinding((FrameLayout) rootView, bottomLayout,
          brightnessVolumeOverlayView, bufferingProgressBar, buttonsLayout, currentTimeTextView,
          debugButton, fullscreenButton, liveButton, mediaRouteButton, menuButton, nextButton,
          playButton, previewSeekBarLayout, previousButton, progressSeekBar, qualityButton,
          restrictionImageView, scaleToWidthButton, scrubTimeTextView, seekBackwardLayout,
          seekBackwardTextView, seekForwardLayout, seekForwardTextView, subtitleTextView,
          timeLayout, titleTextView, topLayout, totalTimeTextView, backButton, playbackSpeedButton);
    }
    // getResourceName turns the numeric id into its full name, with package, type and entry, so
    // the message shows which layout entry is absent instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull result of bind and both inflate
    // overloads true for every caller that receives a value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
