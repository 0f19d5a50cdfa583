/*
 * Binds the item_library_row layout: a LinearLayout root with a description label, a nested item
 * list, a title container, a title label and a spacer. inflate creates the view tree and bind
 * resolves five children by id, in a fixed order, throwing with the resource name of the first
 * absent one. Unlike a private-constructor binding, this one has a public constructor and public
 * rootView, so callers can also build it directly from views they already hold, skipping the
 * lookups.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Binding for a library row.
 */
public final class ItemLibraryRowBinding implements ViewBinding {
  /**
   * Public, unlike rootView in the other bindings, and reachable both directly and through
   * getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Space topSpace;

  /**
   * Public, so a binding built here has no check that the views belong to one layout or that none
   * is null beyond the annotations.
   */
  public ItemLibraryRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull RecyclerView itemsRecyclerView,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleTextView, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibraryRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are created for the root, so its layout_ attributes take
    // effect only once the row is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind always gets the row's own root.
    View root = inflater.inflate(R.layout.item_library_row, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryRowBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order description, items list, title layout, title text, spacer;
    // if titleLayout and topSpace are both absent, the exception names titleLayout.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new ItemLibraryRowBinding((LinearLayout) rootView, descriptionTextView,
          itemsRecyclerView, titleLayout, titleTextView, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
