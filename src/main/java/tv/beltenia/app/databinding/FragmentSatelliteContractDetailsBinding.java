/*
 * Turns the satellite contract details layout into an object with one final, typed field for each
 * of thirteen child views plus the FrameLayout root. Control runs from inflate(inflater) into
 * inflate(inflater, parent, attachToParent), which inflates the layout without attaching it,
 * optionally adds it to the parent, and hands the root to bind. bind looks up each child by ID in
 * alphabetical order of the field names and passes them all to the constructor. The first lookup
 * that returns null ends the chain and becomes a NullPointerException naming that ID. Instances
 * hold nothing but these references, and none of them change after construction.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds one final reference per view of the satellite contract details layout.
 */
public final class FragmentSatelliteContractDetailsBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, cast to FrameLayout in bind; getRoot returns this same
   * reference.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button addMoneyButton;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final TextView commentTextView;

  /**
   * Typed as a plain View, so only base View methods are available on it without a cast; bind
   * requires the ID to exist but accepts any view class.
   */
  @NonNull
  public final View dotView;

  @NonNull
  public final TextView endDateTextView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView promoTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final Button subscribeOnlineTvButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the references exactly as given, with no lookups or checks; bind is the path that
   * confirms every view exists first, so a direct caller must supply matching non-null views
   * itself.
   */
  public FragmentSatelliteContractDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull Button addMoneyButton, @NonNull TextView balanceTextView,
      @NonNull TextView commentTextView, @NonNull View dotView, @NonNull TextView endDateTextView,
      @NonNull LoadingStateView loadingStateView, @NonNull TextView numberTextView,
      @NonNull TextView priceTextView, @NonNull TextView promoTextView,
      @NonNull TextView statusTextView, @NonNull Button subscribeOnlineTvButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addMoneyButton = addMoneyButton;
    this.balanceTextView = balanceTextView;
    this.commentTextView = commentTextView;
    this.dotView = dotView;
    this.endDateTextView = endDateTextView;
    this.loadingStateView = loadingStateView;
    this.numberTextView = numberTextView;
    this.priceTextView = priceTextView;
    this.promoTextView = promoTextView;
    this.statusTextView = statusTextView;
    this.subscribeOnlineTvButton = subscribeOnlineTvButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the View return type of the ViewBinding contract to FrameLayout, so callers get
   * FrameLayout methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params derived from a parent and stays detached
   * until a caller adds it somewhere.
   */
  @NonNull
  public static FragmentSatelliteContractDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static FragmentSatelliteContractDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is always false here, so LayoutInflater returns the layout's own root rather than
    // the parent; passing parent still lets the root's layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.fragment_satellite_contract_details, parent, false);
    // Attaching by hand after inflation means the view that is added is the same view that bind
    // receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout, a FrameLayout whose descendants carry all
   * thirteen IDs; otherwise bind throws NullPointerException for the first absent ID, or
   * ClassCastException at the final cast.
   */
  @NonNull
  public static FragmentSatelliteContractDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the ID that was not found,
    // and normal completion returns from inside, so reaching the code after the block always means
    // a view was missing.
    missingId: {
      // Because of this fixed order, only the first absent ID is reported; for example, if only
      // toolbar were absent, the twelve earlier lookups succeed and the message names the toolbar
      // ID.
      id = R.id.addMoneyButton;
      Button addMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyButton == null) {
        break missingId;
      }

      id = R.id.balanceTextView;
      TextView balanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.dotView;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.endDateTextView;
      TextView endDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (endDateTextView == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.numberTextView;
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.promoTextView;
      TextView promoTextView = ViewBindings.findChildViewById(rootView, id);
      if (promoTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.subscribeOnlineTvButton;
      Button subscribeOnlineTvButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeOnlineTvButton == null) {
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

      // The root is not looked up by ID but cast directly, so a root of another class fails here
      // with ClassCastException, after every child was found.
      return new FragmentSatelliteContractDetailsBinding((FrameLayout) rootView, addMoneyButton,
          balanceTextView, commentTextView, dotView, endDateTextView, loadingStateView,
          numberTextView, priceTextView, promoTextView, statusTextView, subscribeOnlineTvButton,
          swipeRefreshLayout, toolbar);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, for example
    // <package>:id/toolbar, so the message names the layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so a layout that does not match fails at the call site;
    // the message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
