package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of one download row, including the start/pause and remove controls and the byte
 * progress text.
 */
public final class ItemDownloadBinding {
    @NonNull
    public final TextView downloadBytesProgressTextView;
    @NonNull
    public final FrameLayout downloadDescriptionLayout;
    @NonNull
    public final TextView fileSizeTextView;
    @NonNull
    public final TextView fileTypeTextView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView removeDownloadButton;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView startPauseDownloadButton;
    @NonNull
    public final TextView subtitleTextView;
    @NonNull
    public final ShapeableImageView thumbnailImageView;
    @NonNull
    public final TextView titleTextView;

    /**
     * The root LinearLayout comes first, unlike the field declaration order, so callers must pass
     * arguments in this exact order; swapping two TextViews of the same type compiles but binds
     * the wrong view.
     */
    public ItemDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadBytesProgressTextView, @NonNull FrameLayout downloadDescriptionLayout, @NonNull TextView fileSizeTextView, @NonNull TextView fileTypeTextView, @NonNull ProgressBar progressBar, @NonNull ImageView removeDownloadButton, @NonNull ImageView startPauseDownloadButton, @NonNull TextView subtitleTextView, @NonNull ShapeableImageView thumbnailImageView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.downloadBytesProgressTextView = downloadBytesProgressTextView;
        this.downloadDescriptionLayout = downloadDescriptionLayout;
        this.fileSizeTextView = fileSizeTextView;
        this.fileTypeTextView = fileTypeTextView;
        this.progressBar = progressBar;
        this.removeDownloadButton = removeDownloadButton;
        this.startPauseDownloadButton = startPauseDownloadButton;
        this.subtitleTextView = subtitleTextView;
        this.thumbnailImageView = thumbnailImageView;
        this.titleTextView = titleTextView;
    }
}
