package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Search result for a radio station: name and preview image.
 */
public final class ItemSearchRadioBinding {
  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ShapeableImageView previewImageView;

  public ItemSearchRadioBinding(@NonNull TextView nameTextView,
      @NonNull ShapeableImageView previewImageView) {
    this.nameTextView = nameTextView;
    this.previewImageView = previewImageView;
  }
}
