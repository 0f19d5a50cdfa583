package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import tv.beltenia.app.favorites.views.FavoriteView;

/**
 * Holds the favourite view's image and progress bar; the FavoriteView root is taken but not
 * stored.
 */
public final class ViewFavoriteBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  public ViewFavoriteBinding(@NonNull FavoriteView rootView, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar) {
    this.imageView = imageView;
    this.progressBar = progressBar;
  }
}
