package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Holds the views of one continue watching card: thumbnail with gradient overlay, progress
 * indicator, time left and a menu button.
 */
public final class ItemHomeContinueWatchingItemBinding {
    @NonNull
    public final View gradientView;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final LinearProgressIndicator progressIndicator;
    @NonNull
    public final TextView stickerTextView;
    @NonNull
    public final TextView subtitleTextView;
    @NonNull
    public final ShapeableImageView thumbnailImageView;
    @NonNull
    public final TextView timeLeftTextView;
    @NonNull
    public final TextView titleTextView;

    /**
     * Several parameters share the TextView type, so a wrong order still compiles and silently
     * swaps sticker, subtitle, time left and title.
     */
    public ItemHomeContinueWatchingItemBinding(@NonNull View gradientView, @NonNull ImageView menuButton, @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView stickerTextView, @NonNull TextView subtitleTextView, @NonNull ShapeableImageView thumbnailImageView, @NonNull TextView timeLeftTextView, @NonNull TextView titleTextView) {
        this.gradientView = gradientView;
        this.menuButton = menuButton;
        this.progressIndicator = progressIndicator;
        this.stickerTextView = stickerTextView;
        this.subtitleTextView = subtitleTextView;
        this.thumbnailImageView = thumbnailImageView;
        this.timeLeftTextView = timeLeftTextView;
        this.titleTextView = titleTextView;
    }
}
