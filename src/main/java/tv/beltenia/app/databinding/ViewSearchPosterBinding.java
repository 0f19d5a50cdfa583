package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.serials.views.PosterRatingView;

/**
 * Class is responsible for wrapping of search poster
 * */

public final class ViewSearchPosterBinding {

    /**
     * Holds the value of free episode sticker
     * */
    @NonNull
    public final ViewFreeEpisodeStickerBinding freeEpisodeSticker;

    /**
     * Holds the value of poster image view
     * */
    @NonNull
    public final ShapeableImageView posterImageView;

    /**
     * Holds the value of purchase text view
     * */
    @NonNull
    public final TextView purchaseTextView;

    /**
     * Holds the value of rating view
     * */
    @NonNull
    public final PosterRatingView ratingView;

    /**
     * Holds the value of restriction text view
     * */
    @NonNull
    public final TextView restrictionTextView;

    /**
     * Holds the value of title text view
     * */
    @NonNull
    public final TextView titleTextView;

    /**
     * Arguments are not stored in their own order. ratingView, of type
     * ViewFreeEpisodeStickerBinding, becomes freeEpisodeSticker. purchaseTextView becomes
     * posterImageView. rootView becomes purchaseTextView. restrictionTextView becomes ratingView.
     * freeEpisodeSticker becomes restrictionTextView, and posterImageView becomes titleTextView.
     * Parameter types, not names, show which view each slot expects.
     */
    public ViewSearchPosterBinding(@NonNull TextView rootView, @NonNull TextView freeEpisodeSticker, @NonNull TextView posterImageView, @NonNull ShapeableImageView purchaseTextView, @NonNull ViewFreeEpisodeStickerBinding ratingView, @NonNull PosterRatingView restrictionTextView) {
        this.freeEpisodeSticker = ratingView;
        this.posterImageView = purchaseTextView;
        this.purchaseTextView = rootView;
        this.ratingView = restrictionTextView;
        this.restrictionTextView = freeEpisodeSticker;
        this.titleTextView = posterImageView;
    }

}
