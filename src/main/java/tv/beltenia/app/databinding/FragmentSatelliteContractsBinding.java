/*
 * Wraps the satellite contracts layout in an object that holds its FrameLayout root and nine child
 * views as final fields. inflate inflates the layout without attaching it, adds it to the parent
 * only on request, and passes the root to bind. bind finds each child by ID in alphabetical order
 * of the field names, then builds the instance or throws NullPointerException naming the first ID
 * it could not find.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * None of the fields change after construction, so binding another inflated copy of the layout
 * needs a new instance.
 */
public final class FragmentSatelliteContractsBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts it to FrameLayout, so the layout's root must be
   * of that class.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView addContractTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  /**
   * bind requires both this layout and onlineTvNotActiveLayout, so the layout file must keep both
   * IDs even if a screen shows only one of them.
   */
  @NonNull
  public final LinearLayout onlineTvActiveLayout;

  @NonNull
  public final LinearLayout onlineTvNotActiveLayout;

  @NonNull
  public final TextView promoTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Plain assignment with no checks; bind is what guarantees each argument was actually found in
   * the layout.
   */
  public FragmentSatelliteContractsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addContractTextView, @NonNull LinearLayout contentLayout,
      @NonNull LoadingStateView loadingStateView, @NonNull LinearLayout onlineTvActiveLayout,
      @NonNull LinearLayout onlineTvNotActiveLayout, @NonNull TextView promoTextView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addContractTextView = addContractTextView;
    this.contentLayout = contentLayout;
    this.loadingStateView = loadingStateView;
    this.onlineTvActiveLayout = onlineTvActiveLayout;
    this.onlineTvNotActiveLayout = onlineTvNotActiveLayout;
    this.promoTextView = promoTextView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the FrameLayout type instead of View, sparing callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSatelliteContractsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentSatelliteContractsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachment false makes inflate return the layout root itself, which is what
    // bind expects; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_satellite_contracts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this exact layout; an absent ID throws NullPointerException and a root
   * that is not a FrameLayout throws ClassCastException.
   */
  @NonNull
  public static FragmentSatelliteContractsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failed lookup's ID; only a complete set of views reaches the
    // return inside the block.
    missingId: {
      // Lookups run in field-name order, so when several IDs are absent the earliest in that
      // order, here addContractTextView, is the one reported.
      id = R.id.addContractTextView;
      TextView addContractTextView = ViewBindings.findChildViewById(rootView, id);
      if (addContractTextView == null) {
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

      id = R.id.onlineTvActiveLayout;
      LinearLayout onlineTvActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineTvActiveLayout == null) {
        break missingId;
      }

      id = R.id.onlineTvNotActiveLayout;
      LinearLayout onlineTvNotActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineTvNotActiveLayout == null) {
        break missingId;
      }

      id = R.id.promoTextView;
      TextView promoTextView = ViewBindings.findChildViewById(rootView, id);
      if (promoTextView == null) {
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

      // The root is cast, not searched for, so its class is checked only after all nine children
      // have been found.
      return new FragmentSatelliteContractsBinding((FrameLayout) rootView, addContractTextView,
          contentLayout, loadingStateView, onlineTvActiveLayout, onlineTvNotActiveLayout,
          promoTextView, recyclerView, swipeRefreshLayout, toolbar);
    }
    // The ID becomes its package:type/entry resource name, so the exception text points at the
    // layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
