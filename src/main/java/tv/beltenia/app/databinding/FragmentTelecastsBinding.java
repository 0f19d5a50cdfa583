/*
 * Binds the telecasts list layout: a FrameLayout root with a warning view, a loading-state view, a
 * recycler list and a swipe-refresh container. Every inflate path hands the tree to bind, which
 * checks the four children in declaration order. A null lookup throws with that id's resource
 * name, while full success yields final references and a root exposed through getRoot.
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
import tv.beltenia.app.pin.views.AdultWarningView;

/**
 * View binding for the fragment_telecasts layout.
 */
public final class FragmentTelecastsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AdultWarningView adultWarningView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Plain assignment in declaration order; bind is the only code shown that calls this with
   * looked-up views.
   */
  public FragmentTelecastsBinding(@NonNull FrameLayout rootView,
      @NonNull AdultWarningView adultWarningView, @NonNull LoadingStateView loadingStateView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.adultWarningView = adultWarningView;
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
  public static FragmentTelecastsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container-specific layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelecastsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, and the manual addView below makes attachToParent true with a
    // null parent throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_telecasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelecastsBinding bind(@NonNull View rootView) {
    int id;
    // adultWarningView is checked first, so when it is absent, the other three lookups never run
    // and the message names it.
    missingId: {
      id = R.id.adultWarningView;
      AdultWarningView adultWarningView = ViewBindings.findChildViewById(rootView, id);
      if (adultWarningView == null) {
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

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Cast to FrameLayout only after all four lookups succeed; a root of another type throws
      // ClassCastException.
      return new FragmentTelecastsBinding((FrameLayout) rootView, adultWarningView,
          loadingStateView, recyclerView, swipeRefreshLayout);
    }
    // Only reachable through a break, with id holding the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
