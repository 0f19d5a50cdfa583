/*
 * Inflates or wraps the item_home_continue_watching layout, a FrameLayout root holding a
 * description TextView and a RecyclerView, and exposes both as final fields. bind looks both up by
 * id, throws naming the first one absent, and otherwise returns the holder. This class sets no
 * adapter or layout manager on the RecyclerView; that is left to whoever uses the binding.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

public final class ItemHomeContinueWatchingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

    @NonNull
    public final TextView descriptionTextView;
    /**
     * Typed as the androidx RecyclerView. A view of another class under this id would make the
     * assignment in bind throw ClassCastException.
     */
    @NonNull
    public final RecyclerView recyclerView;

  public ItemHomeContinueWatchingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeContinueWatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeContinueWatchingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the returned view is the item root that bind expects. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_home_continue_watching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeContinueWatchingBinding bind(@NonNull View rootView) {
    int id;
    // descriptionTextView is resolved before recyclerView, so it is the one reported when both are
    // missing.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemHomeContinueWatchingBinding((FrameLayout) rootView, descriptionTextView,
          recyclerView);
    }
    // Only reached through a break, so id always names a view that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
