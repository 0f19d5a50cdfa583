/*
 * Connects the views of the base_recycler_refreshable_no_content layout to typed fields. inflate
 * builds the view tree and passes it to bind, which looks up three required children by id and
 * fails at the first one that is absent. bind casts the root to FrameLayout, so the layout's root
 * must be one.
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
 * View binding for base_recycler_refreshable_no_content.
 */
public final class BaseRecyclerRefreshableNoContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public BaseRecyclerRefreshableNoContentBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingStateView loadingStateView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loadingStateView = loadingStateView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseRecyclerRefreshableNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRecyclerRefreshableNoContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach. Passing parent only lets the root's layout params be
    // computed, and addView does the attaching afterwards. So attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.base_recycler_refreshable_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRecyclerRefreshableNoContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Same as passing false: the caller gets a detached root whose layout params were computed for
    // parent.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static BaseRecyclerRefreshableNoContentBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first absent view. A
    // child of the wrong class raises ClassCastException at the assignment instead of breaking.
    missingId: {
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

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new BaseRecyclerRefreshableNoContentBinding((FrameLayout) rootView, loadingStateView,
          recyclerView, swipeRefreshLayout);
    }
    // Example: if the layout lacks recyclerView, the loadingStateView lookup succeeds and the
    // second check breaks. The message then ends with R.id.recyclerView's full
    // package:id/recyclerView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
