package tv.beltenia.app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Class is responsible for wrapping of search channel
 * */

public final class ViewSearchChannelBinding {

    /**
     * Holds the value of channel logo image view
     * */
    @NonNull
    public final ImageView channelLogoImageView;

    /**
     * The root view itself is the only view here and serves as the channel logo.
     */
    public ViewSearchChannelBinding(@NonNull ImageView rootView) {
        this.channelLogoImageView = rootView;
    }

}
