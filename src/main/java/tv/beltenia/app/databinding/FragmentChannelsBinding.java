/*
 * Binds fragment_channels, a FrameLayout root containing a touch-intercepting RecyclerView, a
 * swipe-refresh layout, a loading state view, a promo container with text and a close button, and
 * a save-sort button. Both inflate overloads route through bind, which resolves the seven views by
 * id and builds the object only when all are present.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.base.views.RecyclerViewWithTouchIntercept;

/**
 * Holds the channels list views.
 */
public final class FragmentChannelsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; typed FrameLayout, which the cast in bind enforces.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closePromoButton;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final FrameLayout promoLayout;

  @NonNull
  public final TextView promoTextView;

  /**
   * Project RecyclerView subtype; the field keeps that type rather than widening it to
   * RecyclerView, so callers can reach its own methods without a cast.
   */
  @NonNull
  public final RecyclerViewWithTouchIntercept recyclerView;

  /**
   * Typed as Button, so the cast in bind requires a Button or a subclass at R.id.saveSortButton.
   */
  @NonNull
  public final Button saveSortButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public FragmentChannelsBinding(@NonNull FrameLayout rootView, @NonNull ImageView closePromoButton,
      @NonNull LoadingStateView loadingStateView, @NonNull FrameLayout promoLayout,
      @NonNull TextView promoTextView, @NonNull RecyclerViewWithTouchIntercept recyclerView,
      @NonNull Button saveSortButton, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.closePromoButton = closePromoButton;
    this.loadingStateView = loadingStateView;
    this.promoLayout = promoLayout;
    this.promoTextView = promoTextView;
    this.recyclerView = recyclerView;
    this.saveSortButton = saveSortButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for LayoutParams only; the actual attaching is the separate addView
    // below.
    View root = inflater.inflate(R.layout.fragment_channels, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups; the first null exits the block with id still naming that view.
    missingId: {
      id = R.id.closePromoButton;
      ImageView closePromoButton = ViewBindings.findChildViewById(rootView, id);
      if (closePromoButton == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.promoLayout;
      FrameLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.promoTextView;
      TextView promoTextView = ViewBindings.findChildViewById(rootView, id);
      if (promoTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerViewWithTouchIntercept recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveSortButton;
      Button saveSortButton = ViewBindings.findChildViewById(rootView, id);
      if (saveSortButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // All seven views were found; the root cast throws ClassCastException if rootView is not a
      // FrameLayout.
      return new FragmentChannelsBinding((FrameLayout) rootView, closePromoButton, loadingStateView,
          promoLayout, promoTextView, recyclerView, saveSortButton, swipeRefreshLayout);
    }
    // getResourceName throws Resources.NotFoundException when the id is not among rootView's
    // resources, which replaces the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
