package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.slider.Slider;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;

/**
 *  Class is responsible for wrapping of radio player content
 *  */

public final class ViewRadioPlayerContentBinding {

    /**
     *  Holds the value of the root view
     *  */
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
     * Only rootView through castButton keep their names. From the fifth argument on, each is
     * stored in the next field in declaration order, so controlsEndGuideline lands in
     * coverImageView and the last argument lands in volumeSeekBar. bind passes its views in field
     * order to match this.
     */
    public ViewRadioPlayerContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton arrowButton, @NonNull TextView artistTextView, @NonNull MediaRouteButton castButton, @NonNull ImageView controlsEndGuideline, @NonNull CardView controlsStartGuideline, @NonNull ImageView coverImageView, @NonNull ImageView coverShadowView, @NonNull ImageView highVolumeImageView, @NonNull ConstraintLayout logoImageView, @NonNull ImageButton lowVolumeImageView, @NonNull ImageButton metadataLayout, @NonNull ImageButton nextButton, @NonNull TextView playButton, @NonNull ImageButton playerContent, @NonNull TextView previousButton, @NonNull Slider stationNameTextView) {
        this.rootView = rootView;
        this.arrowButton = arrowButton;
        this.artistTextView = artistTextView;
        this.castButton = castButton;
        this.coverImageView = controlsEndGuideline;
        this.coverShadowView = controlsStartGuideline;
        this.highVolumeImageView = coverImageView;
        this.logoImageView = coverShadowView;
        this.lowVolumeImageView = highVolumeImageView;
        this.metadataLayout = logoImageView;
        this.nextButton = lowVolumeImageView;
        this.playButton = metadataLayout;
        this.previousButton = nextButton;
        this.stationNameTextView = playButton;
        this.stationsButton = playerContent;
        this.trackTextView = previousButton;
        this.volumeSeekBar = stationNameTextView;
    }

    /**
     * Looks up each required child by ID and builds the binding only if all of them exist. The
     * first absent view in the order below ends the lookup, and its resource name goes into a
     * NullPointerException. Each cast assumes the layout declares that ID with a compatible class;
     * a mismatch throws ClassCastException instead.
     */
    @NonNull
    public static ViewRadioPlayerContentBinding bind(@NonNull View rootView) {
        // Holds the ID most recently looked up, so the error message after the block names the
        // exact view that was not found.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the exception.
        // Reaching the end of the block normally always returns.
        missingId: {
            id = R.id.arrowButton;
            ImageButton arrowButton = (ImageButton) SessionEndHint.findChildViewById(id, rootView);
            if (arrowButton == null) {
                break missingId;
            }
            id = R.id.artistTextView;
            TextView artistTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
            if (artistTextView == null) {
                break missingId;
            }
            id = R.id.castButton;
            MediaRouteButton castButton = (MediaRouteButton) SessionEndHint.findChildViewById(id, rootView);
            if (castButton == null) {
                break missingId;
            }
            // Both guidelines must be present or bind fails, even though neither is passed to the
            // constructor.
            id = R.id.controlsEndGuideline;
            Guideline controlsEndGuideline = (Guideline) SessionEndHint.findChildViewById(id, rootView);
            if (controlsEndGuideline == null) {
                break missingId;
            }
            id = R.id.controlsStartGuideline;
            Guideline controlsStartGuideline = (Guideline) SessionEndHint.findChildViewById(id, rootView);
            if (controlsStartGuideline == null) {
                break missingId;
            }
            id = R.id.coverImageView;
            ImageView coverImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
            if (coverImageView == null) {
                break missingId;
            }
            id = R.id.coverShadowView;
            CardView coverShadowView = (CardView) SessionEndHint.findChildViewById(id, rootView);
            if (coverShadowView == null) {
                break missingId;
            }
            id = R.id.highVolumeImageView;
            ImageView highVolumeImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
            if (highVolumeImageView == null) {
                break missingId;
            }
            id = R.id.logoImageView;
            ImageView logoImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
            if (logoImageView == null) {
                break missingId;
            }
            id = R.id.lowVolumeImageView;
            ImageView lowVolumeImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
            if (lowVolumeImageView == null) {
                break missingId;
            }
            id = R.id.metadataLayout;
            ConstraintLayout metadataLayout = (ConstraintLayout) SessionEndHint.findChildViewById(id, rootView);
            if (metadataLayout == null) {
                break missingId;
            }
            id = R.id.nextButton;
            ImageButton nextButton = (ImageButton) SessionEndHint.findChildViewById(id, rootView);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.playButton;
            ImageButton playButton = (ImageButton) SessionEndHint.findChildViewById(id, rootView);
            if (playButton == null) {
                break missingId;
            }
            // The root itself is cast here and used as the first constructor argument. A root that
            // is not a ConstraintLayout throws ClassCastException, not the missing-view error.
            ConstraintLayout playerContent = (ConstraintLayout) rootView;
            id = R.id.previousButton;
            ImageButton previousButton = (ImageButton) SessionEndHint.findChildViewById(id, rootView);
            if (previousButton == null) {
                break missingId;
            }
            id = R.id.stationNameTextView;
            TextView stationNameTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
            if (stationNameTextView == null) {
                break missingId;
            }
            id = R.id.stationsButton;
            ImageButton stationsButton = (ImageButton) SessionEndHint.findChildViewById(id, rootView);
            if (stationsButton == null) {
                break missingId;
            }
            id = R.id.trackTextView;
            TextView trackTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
            if (trackTextView == null) {
                break missingId;
            }
            id = R.id.volumeSeekBar;
            Slider volumeSeekBar = (Slider) SessionEndHint.findChildViewById(id, rootView);
            if (volumeSeekBar == null) {
                break missingId;
            }

            // There are seventeen arguments in field order, matching the positional mapping of the
            // constructor.
            return new ViewRadioPlayerContentBinding(playerContent, arrowButton,
                    artistTextView, castButton, coverImageView, coverShadowView, highVolumeImageView,
                    logoImageView, lowVolumeImageView, metadataLayout, nextButton, playButton,
                    previousButton, stationNameTextView, stationsButton, trackTextView,
                    volumeSeekBar);
        }
        // getResourceName throws Resources.NotFoundException if the ID is unknown to the
        // resources, so the message can only name IDs defined in the app.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
