/*
 * Binds R.layout.fragment_notifications to typed fields for a loading state view, a page progress
 * bar, a list, a swipe refresh container and a toolbar. The inflate methods build the tree,
 * optionally add it to a parent and always finish in bind. bind resolves the five ids in a fixed
 * order, and the first one missing ends it with a NullPointerException carrying that id's resource
 * name. Otherwise the root is cast to CoordinatorLayout and the binding is built.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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
 * pageProgressBar is separate from loadingStateView and from the swipe refresh indicator, so each
 * loading style is shown through its own view.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LoadingStateView loadingStateView;

  /**
   * A plain ProgressBar under its own id, R.id.pageProgressBar, so bind fails on a layout that has
   * a loading state view but not this.
   */
  @NonNull
  public final ProgressBar pageProgressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind does not check that recyclerView is nested in swipeRefreshLayout; each is found
   * independently by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public FragmentNotificationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LoadingStateView loadingStateView, @NonNull ProgressBar pageProgressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loadingStateView = loadingStateView;
    this.pageProgressBar = pageProgressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the new root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the result is the root itself.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      // Checked second, after the loading state view; a layout missing both reports
      // R.id.loadingStateView.
      id = R.id.pageProgressBar;
      ProgressBar pageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pageProgressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // Throws ClassCastException if the root is not a CoordinatorLayout, even though all children
      // were found.
      return new FragmentNotificationsBinding((CoordinatorLayout) rootView, loadingStateView,
          pageProgressBar, recyclerView, swipeRefreshLayout, toolbar);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
