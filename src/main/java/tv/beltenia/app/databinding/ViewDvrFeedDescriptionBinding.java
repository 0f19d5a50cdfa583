package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;

/**
 * Binding for the DVR feed info banner, which has a close button and a text.
 */
public final class ViewDvrFeedDescriptionBinding {

  @NonNull public final ImageView infoBannerCloseButton;
  @NonNull public final TextView infoBannerTextView;

  public ViewDvrFeedDescriptionBinding(
      @NonNull final ImageView infoBannerCloseButton,
      @NonNull final TextView infoBannerTextView) {
    this.infoBannerCloseButton = infoBannerCloseButton;
    this.infoBannerTextView = infoBannerTextView;
  }

  /**
   * Looks up the close button and then the text by ID, stopping at the first one that is missing.
   */
  @NonNull
  public static ViewDvrFeedDescriptionBinding bind(@NonNull final View rootView) {
    // Holds the ID being looked up so that the error below can name the missing view.
    int id;
    missingId:
    {
      // A null result breaks out of the labelled block to the error path.
      id = R.id.infoBannerCloseButton;
      final ImageView infoBannerCloseButton =
          (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (infoBannerCloseButton == null) {
        break missingId;
      }

      id = R.id.infoBannerTextView;
      final TextView infoBannerTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (infoBannerTextView == null) {
        break missingId;
      }

      // Корневой элемент должен быть LinearLayout.
      final LinearLayout layout = (LinearLayout) rootView;
      // Reached only after both views are found; the root cast above runs first and throws
      // ClassCastException if the root is not a LinearLayout.
      return new ViewDvrFeedDescriptionBinding(
          infoBannerCloseButton, infoBannerTextView);
    }
    // getResourceName converts the failing ID into a readable resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    // Missing views fail here immediately, so a returned binding always has both fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
