/*
 * Inflates the subscription details screen and resolves its coordinator root plus a long list of
 * children into final fields. Both inflate overloads run through bind, which performs one lookup
 * per child in the same order the fields are declared. The first lookup that returns null jumps
 * past the constructor to an exception naming that id, so a binding exists only when the whole set
 * was found. Same-typed views, such as the RecyclerViews, CardViews and TextViews, are told apart
 * only by their position in the constructor call.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.pin.views.AdultWarningView;

/**
 * It exposes twenty-two child views as final non-null fields.
 */
public final class FragmentSubscriptionDetailsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AdultWarningView adultWarningView;

  /**
   * The app bar, collapsing toolbar and toolbar each have a field of their own, so callers can
   * reach any level directly instead of searching the hierarchy.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * One of four CardView fields, with descriptionCardView, prolongCardView and
   * subscriptionDurationCardView; each is a separate reference from the text and list views
   * declared near it.
   */
  @NonNull
  public final CardView availabilityCardView;

  /**
   * One of four RecyclerView fields, along with collections, contentBrief and products; each list
   * needs its own adapter, because they share a type and are told apart only by field.
   */
  @NonNull
  public final RecyclerView availabilityRecyclerView;

  /**
   * Typed as ShapeableImageView, so shape-related methods from the Material library are callable
   * without a cast.
   */
  @NonNull
  public final ShapeableImageView backgroundImageView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RecyclerView collectionsRecyclerView;

  @NonNull
  public final RecyclerView contentBriefRecyclerView;

  /**
   * contentLayout is a NestedScrollView here; other bindings in this package use the same field
   * name for a different view type.
   */
  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final CardView descriptionCardView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * goViewingButton is a real Button, while prolongMoreButton below is typed only as TextView.
   */
  @NonNull
  public final Button goViewingButton;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView periodTextView;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final CardView prolongCardView;

  @NonNull
  public final TextView prolongDescriptionTextView;

  /**
   * Declared as TextView despite its name, so only TextView members are available without a cast,
   * and the layout element may be any TextView subclass.
   */
  @NonNull
  public final TextView prolongMoreButton;

  @NonNull
  public final TextView promoTextView;

  @NonNull
  public final CardView subscriptionDurationCardView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must stay aligned with the return call in bind. Swapping two arguments of the
   * same type, such as two of the six TextViews, still compiles but quietly binds the wrong views.
   */
  public FragmentSubscriptionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdultWarningView adultWarningView, @NonNull AppBarLayout appBarLayout,
      @NonNull CardView availabilityCardView, @NonNull RecyclerView availabilityRecyclerView,
      @NonNull ShapeableImageView backgroundImageView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull RecyclerView collectionsRecyclerView, @NonNull RecyclerView contentBriefRecyclerView,
      @NonNull NestedScrollView contentLayout, @NonNull CardView descriptionCardView,
      @NonNull TextView descriptionTextView, @NonNull Button goViewingButton,
      @NonNull LoadingStateView loadingStateView, @NonNull TextView nameTextView,
      @NonNull TextView periodTextView, @NonNull RecyclerView productsRecyclerView,
      @NonNull CardView prolongCardView, @NonNull TextView prolongDescriptionTextView,
      @NonNull TextView prolongMoreButton, @NonNull TextView promoTextView,
      @NonNull CardView subscriptionDurationCardView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adultWarningView = adultWarningView;
    this.appBarLayout = appBarLayout;
    this.availabilityCardView = availabilityCardView;
    this.availabilityRecyclerView = availabilityRecyclerView;
    this.backgroundImageView = backgroundImageView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.collectionsRecyclerView = collectionsRecyclerView;
    this.contentBriefRecyclerView = contentBriefRecyclerView;
    this.contentLayout = contentLayout;
    this.descriptionCardView = descriptionCardView;
    this.descriptionTextView = descriptionTextView;
    this.goViewingButton = goViewingButton;
    this.loadingStateView = loadingStateView;
    this.nameTextView = nameTextView;
    this.periodTextView = periodTextView;
    this.productsRecyclerView = productsRecyclerView;
    this.prolongCardView = prolongCardView;
    this.prolongDescriptionTextView = prolongDescriptionTextView;
    this.prolongMoreButton = prolongMoreButton;
    this.promoTextView = promoTextView;
    this.subscriptionDurationCardView = subscriptionDurationCardView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false in this call; attaching happens only through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-two checks share the single labeled exit. Only the first failure in declaration order
    // is reported: if both promoTextView and toolbar are absent, the message names promoTextView
    // because it is checked earlier.
    missingId: {
      id = R.id.adultWarningView;
      AdultWarningView adultWarningView = ViewBindings.findChildViewById(rootView, id);
      if (adultWarningView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.availabilityCardView;
      CardView availabilityCardView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityCardView == null) {
        break missingId;
      }

      id = R.id.availabilityRecyclerView;
      RecyclerView availabilityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (availabilityRecyclerView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ShapeableImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.collectionsRecyclerView;
      RecyclerView collectionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (collectionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentBriefRecyclerView;
      RecyclerView contentBriefRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentBriefRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionCardView;
      CardView descriptionCardView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCardView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.goViewingButton;
      Button goViewingButton = ViewBindings.findChildViewById(rootView, id);
      if (goViewingButton == null) {
        break missingId;
      }

      // The loading-state lookup sits mid-sequence, so a failure of any earlier check hides
      // whether this view exists.
      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.periodTextView;
      TextView periodTextView = ViewBindings.findChildViewById(rootView, id);
      if (periodTextView == null) {
        break missingId;
      }

      id = R.id.productsRecyclerView;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.prolongCardView;
      CardView prolongCardView = ViewBindings.findChildViewById(rootView, id);
      if (prolongCardView == null) {
        break missingId;
      }

      id = R.id.prolongDescriptionTextView;
      TextView prolongDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (prolongDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.prolongMoreButton;
      TextView prolongMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (prolongMoreButton == null) {
        break missingId;
      }

      id = R.id.promoTextView;
      TextView promoTextView = ViewBindings.findChildViewById(rootView, id);
      if (promoTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionDurationCardView;
      CardView subscriptionDurationCardView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDurationCardView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout runs only once all twenty-two children are in hand; any
      // other root type throws ClassCastException.
      return new FragmentSubscriptionDetailsBinding((CoordinatorLayout) rootView, adultWarningView,
          appBarLayout, availabilityCardView, availabilityRecyclerView, backgroundImageView,
          collapsingToolbarLayout, collectionsRecyclerView, contentBriefRecyclerView, contentLayout,
          descriptionCardView, descriptionTextView, goViewingButton, loadingStateView, nameTextView,
          periodTextView, productsRecyclerView, prolongCardView, prolongDescriptionTextView,
          prolongMoreButton, promoTextView, subscriptionDurationCardView, toolbar);
    }
    // Translates the numeric id left by the failed check into its package:type/entry resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
