/*
 * Binds R.layout.fragment_library_filter under a CoordinatorLayout root: an apply button, a
 * content LinearLayout, a loading state view, a list and a toolbar. Construction goes through
 * inflate and then bind, which resolves the five ids in order and builds the binding only if each
 * one is found. A missing view raises a NullPointerException carrying the resource name of the
 * first absent id.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the library filter screen views. contentLayout and loadingStateView are separate views, so
 * showing one state may need the other hidden.
 */
public final class FragmentLibraryFilterBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * A plain Button, found by R.id.applyFilterButton.
   */
  @NonNull
  public final Button applyFilterButton;

  /**
   * Typed LinearLayout; bind does not check whether recyclerView or applyFilterButton sit inside
   * it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public FragmentLibraryFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button applyFilterButton, @NonNull LinearLayout contentLayout,
      @NonNull LoadingStateView loadingStateView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.applyFilterButton = applyFilterButton;
    this.contentLayout = contentLayout;
    this.loadingStateView = loadingStateView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params; the third argument here is always false.
    View root = inflater.inflate(R.layout.fragment_library_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run button, content, loading state, list, toolbar; this order decides which id a
      // layout with several missing views reports.
      id = R.id.applyFilterButton;
      Button applyFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterButton == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast here, only after every child has been found.
      return new FragmentLibraryFilterBinding((CoordinatorLayout) rootView, applyFilterButton,
          contentLayout, loadingStateView, recyclerView, toolbar);
    }
    // The name string is built only on the failure path, so a successful bind does no resource
    // name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
