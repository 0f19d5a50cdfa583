package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R$id;

/**
 * Binding for a library row. It has only bind and no inflate, so the caller supplies an already
 * inflated row view.
 */
public final class ItemLibraryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private ItemLibraryRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull RecyclerView itemsRecyclerView,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleTextView,
      @NonNull Space topSpace) {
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
  public static ItemLibraryRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each of the five children is required and is checked in field order. The error names only
    // the first one missing, even when later ones are absent too.
    missingId: {
      id = R$id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R$id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R$id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R$id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R$id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root must be a LinearLayout. titleLayout is a separate child LinearLayout and is not
      // the root.
      return new ItemLibraryRowBinding((LinearLayout) rootView, descriptionTextView,
          itemsRecyclerView, titleLayout, titleTextView, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
