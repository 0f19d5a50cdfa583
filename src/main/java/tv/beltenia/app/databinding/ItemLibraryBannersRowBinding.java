/*
 * Wraps the item_library_banners_row layout, whose FrameLayout root must hold a
 * BannersRecyclerView with id bannersRecyclerView; inflate builds the tree and bind checks for
 * that one view before constructing the binding.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.banners.BannersRecyclerView;

public final class ItemLibraryBannersRowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BannersRecyclerView bannersRecyclerView;

  public ItemLibraryBannersRowBinding(@NonNull FrameLayout rootView,
      @NonNull BannersRecyclerView bannersRecyclerView) {
    this.rootView = rootView;
    this.bannersRecyclerView = bannersRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibraryBannersRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryBannersRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is created unattached and added to parent only if attachToParent is true, which
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_library_banners_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryBannersRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the only id the exception can name is bannersRecyclerView.
      id = R.id.bannersRecyclerView;
      BannersRecyclerView bannersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bannersRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw ClassCastException.
      return new ItemLibraryBannersRowBinding((FrameLayout) rootView, bannersRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
