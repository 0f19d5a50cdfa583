/*
 * Holds the two child views of a trailer item, a name text and a ShapeableImageView thumbnail,
 * beneath a FrameLayout root. Both inflate overloads inflate item_trailer and pass the result to
 * bind. bind looks up each child by id and throws if either is absent, so a returned binding
 * always has both fields set.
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

public final class ItemTrailerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ShapeableImageView thumbnailImageView;

  public ItemTrailerBinding(@NonNull FrameLayout rootView, @NonNull TextView nameTextView,
      @NonNull ShapeableImageView thumbnailImageView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrailerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is never left to the inflater. The parent only provides layout params, and the
    // addView below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_trailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrailerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      // If a view of another type sits under this id, this assignment throws ClassCastException
      // instead of the missing-view error.
      ShapeableImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      return new ItemTrailerBinding((FrameLayout) rootView, nameTextView, thumbnailImageView);
    }
    // id names the first lookup that returned null, since the block is left as soon as one fails;
    // nameTextView is tried before thumbnailImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
