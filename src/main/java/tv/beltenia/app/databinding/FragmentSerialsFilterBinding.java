/*
 * Keeps direct references to the views of the serials filter layout, which has a coordinator root.
 * inflate builds the layout, optionally adds it to a parent, and passes it to bind. bind looks up
 * five required children in a fixed order and stops at the first missing one. It then reports that
 * view's resource name in a NullPointerException.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * View binding for the fragment_serials_filter layout. This class contains references to the views
 * within the layout and handles the inflation of the view.
 */
public final class FragmentSerialsFilterBinding implements ViewBinding {
  public final Button applyFilterButton;

  public final LinearLayout contentLayout;

  public final LoadingStateView loadingStateView;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  /**
   * The root must really be a CoordinatorLayout; bind casts to it without checking.
   */
  public final CoordinatorLayout rootView;

  /**
   * Only bind calls this, after confirming that each of the five child views exists.
   */
  public FragmentSerialsFilterBinding(CoordinatorLayout rootView,
      Button applyFilterButton, LinearLayout contentLayout,
      LoadingStateView loadingStateView, RecyclerView recyclerView,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.applyFilterButton = applyFilterButton;
    this.contentLayout = contentLayout;
    this.loadingStateView = loadingStateView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentSerialsFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached yet, so the returned view is the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_serials_filter, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSerialsFilterBinding bind(View rootView) {
    int id;
    // Lookups run in the order apply button, content, loading view, list, toolbar; the first null
    // one determines which id appears in the error.
    missingId: {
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
      // The lookup is typed to the app's own LoadingStateView, so a view with this id of another
      // class fails with ClassCastException when assigned.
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

      // Reached only when every lookup found a view.
      return new FragmentSerialsFilterBinding((CoordinatorLayout) rootView, applyFilterButton,
          contentLayout, loadingStateView, recyclerView, toolbar);
    }
    // For example, if the layout lacks the list view, the first three lookups pass and the message
    // names the recyclerView resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
