package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;

import tv.beltenia.app.player.views.BrightnessVolumeOverlayView;
import tv.beltenia.app.player.views.PreviewLayout;
import tv.beltenia.app.player.views.ProgramTimelineSeekBar;

/**
 *  Class is responsible for wrapping of media controller
 *  */

public final class ViewMediaControllerBinding {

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

    @NonNull
    public final ImageView restrictionImageView;
    @NonNull
    public final ImageView scaleToWidthButton;
    @NonNull
    public final TextView scrubTimeTextView;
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
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final TextView totalTimeTextView;

    /**
     * Fields are filled by argument position, not by parameter name: the second argument becomes
     * bottomLayout, the third brightnessVolumeOverlayView, and so on down to the last argument,
     * which becomes totalTimeTextView. The first argument, rootView, is not stored. Callers must
     * pass views in field order after rootView, whatever the parameter names say.
     */
    public ViewMediaControllerBinding(@NonNull ImageButton rootView, @NonNull LinearLayout backButton, @NonNull BrightnessVolumeOverlayView bottomLayout, @NonNull ProgressBar brightnessVolumeOverlayView, @NonNull LinearLayout bufferingProgressBar, @NonNull TextView buttonsLayout, @NonNull ImageView currentTimeTextView, @NonNull ImageView debugButton, @NonNull ImageView fullscreenButton, @NonNull MediaRouteButton liveButton, @NonNull ImageButton mediaRouteButton, @NonNull ImageView menuButton, @NonNull ImageView nextButton, @NonNull PreviewLayout playButton, @NonNull ImageView previewSeekBarLayout, @NonNull ProgramTimelineSeekBar previousButton, @NonNull ImageView progressSeekBar, @NonNull ImageView qualityButton, @NonNull ImageView restrictionImageView, @NonNull TextView scaleToWidthButton, @NonNull FrameLayout scrubTimeTextView, @NonNull TextView seekBackwardLayout, @NonNull FrameLayout seekBackwardTextView, @NonNull TextView seekForwardLayout, @NonNull TextView seekForwardTextView, @NonNull LinearLayout subtitleTextView, @NonNull TextView timeLayout, @NonNull LinearLayout titleTextView, @NonNull TextView topLayout) {
        // Every assignment below shifts by one place, so adding or removing a field means updating
        // both the parameter list and this chain together.
        this.bottomLayout = backButton;
        this.brightnessVolumeOverlayView = bottomLayout;
        this.bufferingProgressBar = brightnessVolumeOverlayView;
        this.buttonsLayout = bufferingProgressBar;
        this.currentTimeTextView = buttonsLayout;
        this.debugButton = currentTimeTextView;
        this.fullscreenButton = debugButton;
        this.liveButton = fullscreenButton;
        this.mediaRouteButton = liveButton;
        this.menuButton = mediaRouteButton;
        this.nextButton = menuButton;
        this.playButton = nextButton;
        this.previewSeekBarLayout = playButton;
        this.previousButton = previewSeekBarLayout;
        this.progressSeekBar = previousButton;
        this.qualityButton = progressSeekBar;
        this.restrictionImageView = qualityButton;
        this.scaleToWidthButton = restrictionImageView;
        this.scrubTimeTextView = scaleToWidthButton;
        this.seekBackwardLayout = scrubTimeTextView;
        this.seekBackwardTextView = seekBackwardLayout;
        this.seekForwardLayout = seekBackwardTextView;
        this.seekForwardTextView = seekForwardLayout;
        this.subtitleTextView = seekForwardTextView;
        this.timeLayout = subtitleTextView;
        this.titleTextView = timeLayout;
        this.topLayout = titleTextView;
        this.totalTimeTextView = topLayout;
    }

}
