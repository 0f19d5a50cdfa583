package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;

/**
 * Binding for a library book cell: name, purchase and restriction labels plus a thumbnail.
 */
public final class ItemLibraryBookBinding {
  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final TextView restrictionTextView;

  @NonNull
  public final ShapeableImageView thumbnailImageView;

  public ItemLibraryBookBinding(@NonNull TextView nameTextView, @NonNull TextView purchaseTextView,
      @NonNull TextView restrictionTextView, @NonNull ShapeableImageView thumbnailImageView) {
    this.nameTextView = nameTextView;
    this.purchaseTextView = purchaseTextView;
    this.restrictionTextView = restrictionTextView;
    this.thumbnailImageView = thumbnailImageView;
  }

  /**
   * All lookups must succeed before anything is built, so callers never see a binding with a null
   * view.
   */
  @NonNull
  public static ItemLibraryBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nameTextView;
      TextView nameTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.purchaseTextView;
      TextView purchaseTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.restrictionTextView;
      TextView restrictionTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (restrictionTextView == null) {
        break missingId;
      }

      // thumbnailContainer is required for bind to succeed, though it is not stored in the
      // binding. Removing it from the layout makes every bind throw.
      id = R.id.thumbnailContainer;
      FrameLayout thumbnailContainer = (FrameLayout) SessionEndHint.findChildViewById(id, rootView);
      if (thumbnailContainer == null) {
        break missingId;
      }

      // The image is looked up from rootView itself, so it may sit inside thumbnailContainer at
      // any depth.
      id = R.id.thumbnailImageView;
      ShapeableImageView thumbnailImageView =
          (ShapeableImageView) SessionEndHint.findChildViewById(id, rootView);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // Verifies the root view type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new ItemLibraryBookBinding(nameTextView, purchaseTextView, restrictionTextView,
          thumbnailImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
