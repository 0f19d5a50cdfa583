/*
 * Wraps the item_search_radio layout: inflate builds the tree under a FrameLayout root and bind
 * finds a name text and a ShapeableImageView preview, storing both or throwing for the first id
 * absent.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;

public final class ItemSearchRadioBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ShapeableImageView previewImageView;

  /**
   * Keeps the given references without checking them.
   */
  public ItemSearchRadioBinding(@NonNull FrameLayout rootView, @NonNull TextView nameTextView,
      @NonNull ShapeableImageView previewImageView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.previewImageView = previewImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes yield no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRadioBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is deferred to the check below; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_search_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRadioBinding bind(@NonNull View rootView) {
    int id;
    // nameTextView is tried first, so it is reported when both views are missing.
    missingId: {
      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.previewImageView;
      // A preview view that is a plain ImageView rather than a ShapeableImageView throws
      // ClassCastException at assignment.
      ShapeableImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      // The cast throws if the root is not a FrameLayout.
      return new ItemSearchRadioBinding((FrameLayout) rootView, nameTextView, previewImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
