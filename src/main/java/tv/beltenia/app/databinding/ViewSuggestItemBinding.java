package tv.beltenia.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binds a search suggestion. The first argument becomes arrowButton.
 */
public final class ViewSuggestItemBinding {
  @NonNull
  public final ImageView arrowButton;

  @NonNull
  public final TextView textView;

  /**
   * The text argument is stored as textView.
   */
  public ViewSuggestItemBinding(@NonNull ImageView rootView, @NonNull TextView text) {
    this.arrowButton = rootView;
    this.textView = text;
  }
}
