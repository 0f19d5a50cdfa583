/*
 * Binds the view_highlights_player_overlay layout onto an existing parent, which becomes the
 * binding's root. inflate attaches the layout's content to parent and then binds parent itself.
 * bind looks up a close button, a content layout, a loading state view and a recycler view in that
 * order, fails with the first missing one, and stores all four. The constructor takes them in a
 * different order from the lookups.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.sport.views.HighlightsPlayerOverlayView;

/**
 * Keeps only the content layout and loading state view.
 */
public final class ViewHighlightsPlayerOverlayBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate that is the parent container, not a
   * newly created view.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order is contentLayout, loadingStateView, closeButton, recyclerView, which differs
   * from the lookup order. The call in bind maps them by name, so reordering either side means
   * updating both.
   */
  public ViewHighlightsPlayerOverlayBinding(@NonNull View rootView,
      @NonNull LinearLayout contentLayout, @NonNull LoadingStateView loadingStateView,
      @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingStateView = loadingStateView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHighlightsPlayerOverlayBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with a message naming the argument before
    // inflation, despite the non-null annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the content. Its return value is ignored
    // because parent is bound directly.
    inflater.inflate(R.layout.view_highlights_player_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHighlightsPlayerOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // closeButton is looked up first, so a layout lacking it fails here before any other child
      // is checked.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No cast beyond View is applied to the root, so any container type works as long as all
      // four children are found under it.
      return new ViewHighlightsPlayerOverlayBinding((View) rootView, contentLayout,
          loadingStateView, closeButton, recyclerView);
    }
    // Example: if only recyclerView is missing, three lookups pass and the message names
    // recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
