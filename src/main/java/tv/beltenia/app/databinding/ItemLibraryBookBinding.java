/*
 * Wraps the item_library_book layout: inflate builds the tree under a ConstraintLayout root and
 * bind checks five ids before storing the views the binding exposes. The five are the name,
 * purchase and restriction texts, the thumbnail container and the shapeable thumbnail image. Any
 * id not found ends bind with a NullPointerException naming it.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;

public final class ItemLibraryBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView purchaseTextView;

  @NonNull
  public final TextView restrictionTextView;

  @NonNull
  public final ShapeableImageView thumbnailImageView;

  /**
   * Keeps the given views as they are; passing null here bypasses the presence checks made in
   * bind.
   */
  public ItemLibraryBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameTextView,
      @NonNull TextView purchaseTextView, @NonNull TextView restrictionTextView,
      @NonNull ShapeableImageView thumbnailImageView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.purchaseTextView = purchaseTextView;
    this.restrictionTextView = restrictionTextView;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibraryBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent, so the root has no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryBookBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the check below; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_library_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryBookBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned just before each search, a break leaves it at the first missing view;
    // e.g. if both restrictionTextView and thumbnailImageView are absent, only restrictionTextView
    // is reported.
    missingId: {
      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.purchaseTextView;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      id = R.id.restrictionTextView;
      TextView restrictionTextView = ViewBindings.findChildViewById(rootView, id);
      if (restrictionTextView == null) {
        break missingId;
      }

      // The container must be present for bind to succeed, like every stored view.
      id = R.id.thumbnailContainer;
      FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ShapeableImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemLibraryBookBinding((ConstraintLayout) rootView, nameTextView, purchaseTextView,
          restrictionTextView, thumbnailImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
