package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;

/**
 * Row describing availability on a platform: an icon, a name and a description.
 */
public final class ItemPlatformAvailabilityBinding {
  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView nameTextView;

  /**
   * The icon comes first in the constructor but is looked up second in bind. Keep the two orders
   * apart when adding views.
   */
  public ItemPlatformAvailabilityBinding(@NonNull ImageView iconImageView,
      @NonNull TextView descriptionTextView, @NonNull TextView nameTextView) {
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.nameTextView = nameTextView;
  }

  /**
   * Fails fast with the name of the first missing child. Order of checks: description, icon, name.
   */
  @NonNull
  public static ItemPlatformAvailabilityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (nameTextView == null) {
        break missingId;
      }

      // Verifies the root view type.
      FrameLayout root = (FrameLayout) rootView;
      return new ItemPlatformAvailabilityBinding(iconImageView, descriptionTextView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
