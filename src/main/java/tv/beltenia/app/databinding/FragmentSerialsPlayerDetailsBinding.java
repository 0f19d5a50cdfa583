/*
 * Binds the serials player details layout: a CoordinatorLayout root and ten child views held in
 * final fields, among them a NestedScrollView, an AppBarLayout and two app-specific view classes.
 * inflate inflates the layout without attaching it, optionally adds it to the parent, and passes
 * the root to bind. bind looks up each child by ID in alphabetical order of the field names and
 * passes the full set to the constructor. The first lookup that fails ends the chain and throws
 * NullPointerException naming that ID.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.serials.views.LegalLineView;
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsLayout;

/**
 * Instances only carry references that are fixed at construction; getRoot returns the
 * CoordinatorLayout root.
 */
public final class FragmentSerialsPlayerDetailsBinding implements ViewBinding {
  /**
   * bind casts the layout root to CoordinatorLayout, so the layout's outermost element must be
   * one.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Despite the name, this is held as a NestedScrollView, so scrolling methods are available but
   * not those of a specific layout class.
   */
  @NonNull
  public final NestedScrollView bottomContentLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  /**
   * Typed as the app's LegalLineView, so the view with this ID must be that class or a subclass.
   */
  @NonNull
  public final LegalLineView legalLineView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView recommendationsTextView;

  /**
   * Typed as the app's SerialSeasonsLayout; the view with this ID must be that class.
   */
  @NonNull
  public final SerialSeasonsLayout seasonsLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Despite the name, this is an AppBarLayout, so AppBarLayout methods such as offset listeners
   * are available on it directly.
   */
  @NonNull
  public final AppBarLayout topContentLayout;

  /**
   * Takes the root and ten views in field order and assigns them without checks; bind is what
   * guarantees each one exists.
   */
  public FragmentSerialsPlayerDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomContentLayout, @NonNull TextView descriptionTextView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull LegalLineView legalLineView,
      @NonNull LoadingStateView loadingStateView, @NonNull TextView recommendationsTextView,
      @NonNull SerialSeasonsLayout seasonsLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull AppBarLayout topContentLayout) {
    this.rootView = rootView;
    this.bottomContentLayout = bottomContentLayout;
    this.descriptionTextView = descriptionTextView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.legalLineView = legalLineView;
    this.loadingStateView = loadingStateView;
    this.recommendationsTextView = recommendationsTextView;
    this.seasonsLayout = seasonsLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topContentLayout = topContentLayout;
  }

  /**
   * Returns CoordinatorLayout instead of View, so callers can use it as one directly.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSerialsPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentSerialsPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment false keeps the return value as the layout root, not the parent; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_serials_player_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is this layout's CoordinatorLayout root with all ten IDs beneath it;
   * otherwise NullPointerException for the first absent ID, or ClassCastException at the cast.
   */
  @NonNull
  public static FragmentSerialsPlayerDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id naming the failed lookup; success returns inside the block, so the code
    // after it runs only on a miss.
    missingId: {
      // The fixed order decides the report: if bottomContentLayout and topContentLayout were both
      // absent, only bottomContentLayout is named.
      id = R.id.bottomContentLayout;
      NestedScrollView bottomContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.legalLineView;
      LegalLineView legalLineView = ViewBindings.findChildViewById(rootView, id);
      if (legalLineView == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.recommendationsTextView;
      TextView recommendationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsTextView == null) {
        break missingId;
      }

      id = R.id.seasonsLayout;
      SerialSeasonsLayout seasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (seasonsLayout == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topContentLayout;
      AppBarLayout topContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (topContentLayout == null) {
        break missingId;
      }

      // The root's class is checked last, after all ten children were found.
      return new FragmentSerialsPlayerDetailsBinding((CoordinatorLayout) rootView,
          bottomContentLayout, descriptionTextView, itemsRecyclerView, legalLineView,
          loadingStateView, recommendationsTextView, seasonsLayout, subtitleTextView, titleTextView,
          topContentLayout);
    }
    // Maps the numeric ID to its package:type/entry name, for example
    // <package>:id/topContentLayout, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
