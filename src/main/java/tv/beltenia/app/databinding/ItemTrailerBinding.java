package tv.beltenia.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemTrailerBinding {
  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ShapeableImageView thumbnailImageView;

  /**
   * Both views are required; the class offers no lookup and relies on callers to find them.
   */
  public ItemTrailerBinding(@NonNull TextView nameTextView,
      @NonNull ShapeableImageView thumbnailImageView) {
    this.nameTextView = nameTextView;
    this.thumbnailImageView = thumbnailImageView;
  }
}
