package tv.beltenia.app.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.pin.views.AdultWarningView;

/**
 * Holds the views of the subscription details screen under a CoordinatorLayout root, which is
 * accepted but not stored. It exposes twenty-two child views as final non-null fields.
 */
public final class FragmentSubscriptionDetailsBinding {
  @NonNull
  public final AdultWarningView adultWarningView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView availabilityCardView;

  @NonNull
  public final RecyclerView availabilityRecyclerView;

  @NonNull
  public final ShapeableImageView backgroundImageView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RecyclerView collectionsRecyclerView;

  @NonNull
  public final RecyclerView contentBriefRecyclerView;

  /**
   * contentLayout here is a NestedScrollView. Other bindings use the same name for different view
   * types, so the name does not imply a type.
   */
  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final CardView descriptionCardView;

  @NonNull
  public final TextView descriptionTextView;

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
   * prolongMoreButton is declared as a TextView and not a Button, so only TextView methods are
   * available without a cast.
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
   * Arguments follow the fields in alphabetical order, not layout order. Many share the types
   * RecyclerView, CardView and TextView, so a swapped argument still compiles and binds the wrong
   * view.
   */
  public FragmentSubscriptionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdultWarningView adultWarningView, @NonNull AppBarLayout appBarLayout,
      @NonNull CardView availabilityCardView, @NonNull RecyclerView availabilityRecyclerView,
      @NonNull ShapeableImageView backgroundImageView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull RecyclerView collectionsRecyclerView,
      @NonNull RecyclerView contentBriefRecyclerView, @NonNull NestedScrollView contentLayout,
      @NonNull CardView descriptionCardView, @NonNull TextView descriptionTextView,
      @NonNull Button goViewingButton, @NonNull LoadingStateView loadingStateView,
      @NonNull TextView nameTextView, @NonNull TextView periodTextView,
      @NonNull RecyclerView productsRecyclerView, @NonNull CardView prolongCardView,
      @NonNull TextView prolongDescriptionTextView, @NonNull TextView prolongMoreButton,
      @NonNull TextView promoTextView, @NonNull CardView subscriptionDurationCardView,
      @NonNull Toolbar toolbar) {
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
}
