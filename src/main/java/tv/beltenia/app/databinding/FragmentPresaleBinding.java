/*
 * Gives typed access to the FrameLayout root of the fragment_presale layout and its ten required
 * child views. inflate inflates the layout and passes the root to bind. bind checks each id in
 * turn, from adultWarningView to toolbar, and either returns a fully populated binding or throws
 * on the first id it cannot find, naming that id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.pin.views.AdultWarningView;

/**
 * Holds the views of the presale screen.
 */
public final class FragmentPresaleBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to FrameLayout only after every child lookup has
   * succeeded.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AdultWarningView adultWarningView;

  @NonNull
  public final NestedScrollView containerLayout;

  @NonNull
  public final TextView contentDescriptionTextView;

  /**
   * The Material Components ShapeableImageView. The layout must use that class, or a subclass, for
   * this id, otherwise bind's assignment throws a ClassCastException.
   */
  @NonNull
  public final ShapeableImageView contentImageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final LinearLayout promoLayout;

  @NonNull
  public final TextView promoTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The argument list in bind must follow this parameter order, because several parameters share
   * the TextView and LinearLayout types and a swap would still compile. No null checks are made
   * here.
   */
  public FragmentPresaleBinding(@NonNull FrameLayout rootView,
      @NonNull AdultWarningView adultWarningView, @NonNull NestedScrollView containerLayout,
      @NonNull TextView contentDescriptionTextView, @NonNull ShapeableImageView contentImageView,
      @NonNull LinearLayout contentLayout, @NonNull LoadingStateView loadingStateView,
      @NonNull LinearLayout promoLayout, @NonNull TextView promoTextView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adultWarningView = adultWarningView;
    this.containerLayout = containerLayout;
    this.contentDescriptionTextView = contentDescriptionTextView;
    this.contentImageView = contentImageView;
    this.contentLayout = contentLayout;
    this.loadingStateView = loadingStateView;
    this.promoLayout = promoLayout;
    this.promoTextView = promoTextView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it is then used to add the root.
   */
  @NonNull
  public static FragmentPresaleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root itself rather than parent, which
    // is what bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_presale, parent, false);
    // The root is attached before bind, so a bind failure leaves it already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresaleBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.adultWarningView;
      // The generic result is cast to AdultWarningView at this assignment, so a view of another
      // class with this id throws ClassCastException rather than reaching the missing-id message.
      AdultWarningView adultWarningView = ViewBindings.findChildViewById(rootView, id);
      if (adultWarningView == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      NestedScrollView containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.contentDescriptionTextView;
      TextView contentDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.contentImageView;
      ShapeableImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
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

      id = R.id.promoLayout;
      LinearLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all ten lookups found a view.
      return new FragmentPresaleBinding((FrameLayout) rootView, adultWarningView, containerLayout,
          contentDescriptionTextView, contentImageView, contentLayout, loadingStateView,
          promoLayout, promoTextView, recyclerView, toolbar);
    }
    // Converts the failing id to its resource name for the message. An id with no name in these
    // resources makes getResourceName throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
