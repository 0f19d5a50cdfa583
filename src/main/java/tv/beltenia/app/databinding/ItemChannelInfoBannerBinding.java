package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the views of one channel info banner item; every field is set once in the constructor and
 * never reassigned, so callers can cache them for the life of the binding.
 */
public final class ItemChannelInfoBannerBinding {
    @NonNull
    public final ImageView bannerImageView;
    @NonNull
    public final LinearLayout bannerLinearLayout;
    @NonNull
    public final ImageView closeImageView;
    @NonNull
    public final TextView descriptionTextView;
    @NonNull
    public final TextView nameTextView;

    public ItemChannelInfoBannerBinding(@NonNull ImageView bannerImageView, @NonNull LinearLayout bannerLinearLayout, @NonNull ImageView closeImageView, @NonNull TextView descriptionTextView, @NonNull TextView nameTextView) {
        this.bannerImageView = bannerImageView;
        this.bannerLinearLayout = bannerLinearLayout;
        this.closeImageView = closeImageView;
        this.descriptionTextView = descriptionTextView;
        this.nameTextView = nameTextView;
    }
}
