/*
 * Binds fragment_dvr_subcategory: a FrameLayout root with a RecyclerView, a swipe-refresh layout
 * and a loading state view. Creation always goes through bind, which looks up the three views by
 * id and builds the object only when all are present; otherwise it throws naming the first missing
 * one.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the DVR subcategory list views.
 */
public final class FragmentDvrSubcategoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Plain RecyclerView; no adapter or layout manager is set here, so the caller provides both.
   */
  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Stores the references unchecked; bind is the code that makes sure each is non-null.
   */
  public FragmentDvrSubcategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull LoadingStateView loadingStateView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.loadingStateView = loadingStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDvrSubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDvrSubcategoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached; the parent only contributes LayoutParams.
    View root = inflater.inflate(R.layout.fragment_dvr_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDvrSubcategoryBinding bind(@NonNull View rootView) {
    int id;
    // itemsRecyclerView, loadingStateView and swipeRefreshLayout are checked in that order.
    missingId: {
      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs only after all three lookups succeed.
      return new FragmentDvrSubcategoryBinding((FrameLayout) rootView, itemsRecyclerView,
          loadingStateView, swipeRefreshLayout);
    }
    // Builds the message from the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
