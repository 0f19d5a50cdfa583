/*
 * Binds the search layout: a FrameLayout root holding a RecyclerView, a LoadingStateView and a
 * SearchBarView as final fields. inflate inflates the layout without attaching it, adds it to the
 * parent if asked, and passes the root to bind. bind looks up the three children by ID in
 * field-name order and builds the instance, or throws NullPointerException with the resource name
 * of the first absent ID.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.search.views.SearchBarView;

/**
 * The fields are set once in the constructor; getRoot returns the FrameLayout root.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  /**
   * Typed as the app's SearchBarView, so the view with this ID in the layout must be that class or
   * a subclass.
   */
  @NonNull
  public final SearchBarView searchBarView;

  /**
   * Assigns the views as passed, without checks; bind is where their presence is confirmed.
   */
  public FragmentSearchBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView feedRecyclerView, @NonNull LoadingStateView loadingStateView,
      @NonNull SearchBarView searchBarView) {
    this.rootView = rootView;
    this.feedRecyclerView = feedRecyclerView;
    this.loadingStateView = loadingStateView;
    this.searchBarView = searchBarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment false makes the inflater return the layout's own root for bind; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the three IDs is absent below rootView, and
   * ClassCastException if rootView is not a FrameLayout.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // A break exits with id naming the failed lookup; success returns from inside, so the code
    // after the block runs only on a miss.
    missingId: {
      id = R.id.feedRecyclerView;
      RecyclerView feedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.searchBarView;
      SearchBarView searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so its class is checked last.
      return new FragmentSearchBinding((FrameLayout) rootView, feedRecyclerView, loadingStateView,
          searchBarView);
    }
    // Converts the ID to its package:type/entry name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
