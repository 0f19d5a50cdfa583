package tv.beltenia.app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Keeps only the thumbnail image of a home library item.
 */
public final class ItemHomeLibraryBinding {
    @NonNull
    public final ImageView thumbnailImageView;

    /**
     * The parameter name differs from the field, but it is stored as thumbnailImageView.
     */
    public ItemHomeLibraryBinding(@NonNull ImageView imageView) {
        this.thumbnailImageView = imageView;
    }
}
