/*
 * Binds fragment_dvr_feed: a CoordinatorLayout root with a toolbar, a swipe-refresh layout, a
 * RecyclerView for the feed and a loading state view. Both inflate overloads hand the root to
 * bind, which resolves the four views by id and only then builds the object.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Each instance holds the root and four child views as final fields, fixed at construction.
 */
public final class FragmentDvrFeedBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Plain RecyclerView with no adapter or layout manager set here; the caller supplies both.
   */
  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentDvrFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView feedRecyclerView, @NonNull LoadingStateView loadingStateView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.feedRecyclerView = feedRecyclerView;
    this.loadingStateView = loadingStateView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDvrFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDvrFeedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so that the layout root, not the parent, is returned for bind.
    View root = inflater.inflate(R.layout.fragment_dvr_feed, parent, false);
    // Manual attach; a null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDvrFeedBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in field order; a break leaves id on the first view not found, which the
    // message then names.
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

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDvrFeedBinding((CoordinatorLayout) rootView, feedRecyclerView,
          loadingStateView, swipeRefreshLayout, toolbar);
    }
    // Reached only after a break; converts id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
