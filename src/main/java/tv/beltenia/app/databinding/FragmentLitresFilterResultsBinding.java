/*
 * Binds R.layout.fragment_litres_filter_results to typed fields for the filter text, the items
 * list, a loading state view, the swipe refresh container and the toolbar. inflate creates the
 * tree, and bind walks the five ids in a fixed order, stopping at the first absent one with a
 * NullPointerException that names it. The constructor stores whatever it is given, so bind is
 * where the presence and class of each view are enforced.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * Holds the filter results screen views. filtersTextView sits beside the refreshable list, so
 * filter text and list content are updated separately.
 */
public final class FragmentLitresFilterResultsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Looked up first, so a layout without it reports R.id.filtersTextView even if other views are
   * also missing.
   */
  @NonNull
  public final TextView filtersTextView;

  /**
   * Uses the id R.id.itemsRecyclerView, not R.id.recyclerView, so this bind fails on a layout that
   * only has the latter.
   */
  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentLitresFilterResultsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView filtersTextView, @NonNull RecyclerView itemsRecyclerView,
      @NonNull LoadingStateView loadingStateView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.filtersTextView = filtersTextView;
    this.itemsRecyclerView = itemsRecyclerView;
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
  public static FragmentLitresFilterResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater generates no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLitresFilterResultsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate hands back the root view; addView below does the attach.
    View root = inflater.inflate(R.layout.fragment_litres_filter_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLitresFilterResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filtersTextView;
      TextView filtersTextView = ViewBindings.findChildViewById(rootView, id);
      if (filtersTextView == null) {
        break missingId;
      }

      id = R.id.itemsRecyclerView;
      // A view found under this id that is not a RecyclerView causes a ClassCastException here.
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout happens only after all five lookups succeed.
      return new FragmentLitresFilterResultsBinding((CoordinatorLayout) rootView, filtersTextView,
          itemsRecyclerView, loadingStateView, swipeRefreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
