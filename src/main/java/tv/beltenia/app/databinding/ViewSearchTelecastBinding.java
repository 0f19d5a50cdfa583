package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 *  Class is responsible for wrapping of search telecast
 *  */

public final class ViewSearchTelecastBinding {

    /**
     *  Holds the value of expiry time text view
     *  */
    @NonNull
    public final TextView expiryTimeTextView;

    /**
     *  Holds the value of live indicator view
     *  */
    @NonNull
    public final View liveIndicatorView;

    /**
     *  Holds the value of live view container
     *  */
    @NonNull
    public final LinearLayout liveViewContainer;

    /**
     *  Holds the value of restriction text view
     *  */
    @NonNull
    public final TextView restrictionTextView;

    /**
     *  Holds the value of subscription text view
     *  */
    @NonNull
    public final TextView subscriptionTextView;

    /**
     *  Holds the value of telecast name text view
     *  */
    @NonNull
    public final TextView telecastNameTextView;

    /**
     *  Holds the value of telecast preview image view
     *  */
    @NonNull
    public final ShapeableImageView telecastPreviewImageView;

    /**
     * Arguments map by position, not name. rootView becomes expiryTimeTextView, and bottomLayout,
     * typed View, becomes liveIndicatorView. The LinearLayout third argument becomes
     * liveViewContainer, and each later argument fills the next field, so restrictionTextView
     * becomes telecastPreviewImageView.
     */
    public ViewSearchTelecastBinding(@NonNull TextView rootView, @NonNull View bottomLayout, @NonNull LinearLayout expiryTimeTextView, @NonNull TextView liveIndicatorView, @NonNull TextView liveTextView, @NonNull TextView liveViewContainer, @NonNull ShapeableImageView restrictionTextView) {
        this.expiryTimeTextView = rootView;
        this.liveIndicatorView = bottomLayout;
        this.liveViewContainer = expiryTimeTextView;
        this.restrictionTextView = liveIndicatorView;
        this.subscriptionTextView = liveTextView;
        this.telecastNameTextView = liveViewContainer;
        this.telecastPreviewImageView = restrictionTextView;
    }

}
