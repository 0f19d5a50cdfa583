/*
 * Binds the fragment_profile_balance layout, exposing its CoordinatorLayout root and 14 required
 * children as final fields. Both inflate overloads end in bind. bind resolves the ids from
 * addMoneyButton through toolbar in that order and stops at the first missing one with a
 * NullPointerException carrying its resource name. Nothing is looked up lazily, so every field can
 * be used as soon as a binding exists.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the views of the profile balance screen, each assigned exactly once.
 */
public final class FragmentProfileBalanceBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout because bind casts the root view to that class. A different root type
   * fails with a ClassCastException, but only after all the child lookups have passed.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button addMoneyButton;

  /**
   * Typed as a plain View, so bind accepts any widget with this id; the same holds for
   * cardDivider.
   */
  @NonNull
  public final View balanceDivider;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView balanceValueTextView;

  @NonNull
  public final View cardDivider;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView cardTextView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView loginDescriptionTextView;

  @NonNull
  public final TextView loginTitleTextView;

  @NonNull
  public final LinearLayout periodLayout;

  @NonNull
  public final TextView periodValueTextView;

  /**
   * A SwipeRefreshLayout is required for this id; bind assigns the lookup result directly to this
   * type.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns without checks. The non-null guarantee comes from bind, which calls this constructor
   * only after each lookup returned a view. bind's argument order must match this one, because
   * many parameters share the TextView, LinearLayout or View type.
   */
  public FragmentProfileBalanceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button addMoneyButton, @NonNull View balanceDivider,
      @NonNull LinearLayout balanceLayout, @NonNull TextView balanceValueTextView,
      @NonNull View cardDivider, @NonNull LinearLayout cardLayout, @NonNull TextView cardTextView,
      @NonNull LoadingStateView loadingStateView, @NonNull TextView loginDescriptionTextView,
      @NonNull TextView loginTitleTextView, @NonNull LinearLayout periodLayout,
      @NonNull TextView periodValueTextView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addMoneyButton = addMoneyButton;
    this.balanceDivider = balanceDivider;
    this.balanceLayout = balanceLayout;
    this.balanceValueTextView = balanceValueTextView;
    this.cardDivider = cardDivider;
    this.cardLayout = cardLayout;
    this.cardTextView = cardTextView;
    this.loadingStateView = loadingStateView;
    this.loginDescriptionTextView = loginDescriptionTextView;
    this.loginTitleTextView = loginTitleTextView;
    this.periodLayout = periodLayout;
    this.periodValueTextView = periodValueTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's return type to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only if attachToParent is false; otherwise it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentProfileBalanceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root and not parent. A non-null
    // parent still provides the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_profile_balance, parent, false);
    // Attaching happens before bind, so if bind throws, the root stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBalanceBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path after a break reports the right view.
    int id;
    // Each null result breaks out of this block to the shared error code; a full pass returns from
    // inside the block.
    missingId: {
      id = R.id.addMoneyButton;
      // Assigning the generic result to Button makes the cast happen here. A view of another class
      // with this id throws ClassCastException, not the missing-id error.
      Button addMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyButton == null) {
        break missingId;
      }

      id = R.id.balanceDivider;
      View balanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (balanceDivider == null) {
        break missingId;
      }

      id = R.id.balanceLayout;
      LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceValueTextView;
      TextView balanceValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceValueTextView == null) {
        break missingId;
      }

      id = R.id.cardDivider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardTextView;
      TextView cardTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardTextView == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.loginDescriptionTextView;
      TextView loginDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.loginTitleTextView;
      TextView loginTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTextView == null) {
        break missingId;
      }

      id = R.id.periodLayout;
      LinearLayout periodLayout = ViewBindings.findChildViewById(rootView, id);
      if (periodLayout == null) {
        break missingId;
      }

      id = R.id.periodValueTextView;
      TextView periodValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodValueTextView == null) {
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

      // Reached only after all 14 lookups succeeded; the root cast is the final step.
      return new FragmentProfileBalanceBinding((CoordinatorLayout) rootView, addMoneyButton,
          balanceDivider, balanceLayout, balanceValueTextView, cardDivider, cardLayout,
          cardTextView, loadingStateView, loginDescriptionTextView, loginTitleTextView,
          periodLayout, periodValueTextView, swipeRefreshLayout, toolbar);
    }
    // Looks up the readable resource name of the id that failed, for use in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
