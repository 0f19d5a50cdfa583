/*
 * Inflates or wraps the item_home_library layout and exposes its FrameLayout root and a single
 * thumbnail ImageView as final fields. Both inflate overloads end in bind, which finds the
 * thumbnail by id and either returns the holder or throws, naming that id.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

public final class ItemHomeLibraryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

    /**
     * Declared as a plain ImageView, so an ImageView subclass such as a ShapeableImageView under
     * this id also satisfies the lookup.
     */
    @NonNull
    public final ImageView thumbnailImageView;

  public ItemHomeLibraryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView thumbnailImageView) {
    this.rootView = rootView;
    this.thumbnailImageView = thumbnailImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLibraryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so bind receives the item root. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_home_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLibraryBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path below can only ever name thumbnailImageView.
    missingId: {
      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // A root of any class other than FrameLayout throws ClassCastException here.
      return new ItemHomeLibraryBinding((FrameLayout) rootView, thumbnailImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
