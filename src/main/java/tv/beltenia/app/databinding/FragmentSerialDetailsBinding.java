package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.pin.views.AdultWarningView;
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsLayout;

/**
 * Holds one final reference per view of the serial details layout. Parameters arrive in
 * alphabetical order of field name, not in layout order, so a new view must be added at its sorted
 * position in both the field list and the constructor.
 */
public final class FragmentSerialDetailsBinding {
  @NonNull
  public final RecyclerView actorsRecyclerView;

  @NonNull
  public final TextView actorsTextView;

  @NonNull
  public final AdultWarningView adultWarningView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialButton continueWatchingButton;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout drugHarmfulLinearLayout;

  @NonNull
  public final LinearLayout expireLayout;

  @NonNull
  public final TextView expireTextView;

  @NonNull
  public final View gradientView;

  @NonNull
  public final ConstraintLayout headerContentLayout;

  @NonNull
  public final TextView lastEpisodeTextView;

  @NonNull
  public final TextView libraryNameTextView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView propertiesTextView;

  @NonNull
  public final MaterialButton purchaseButton;

  @NonNull
  public final RecyclerView ratingsRecyclerView;

  @NonNull
  public final RecyclerView recommendationsRecyclerView;

  @NonNull
  public final TextView recommendationsTextView;

  @NonNull
  public final SerialSeasonsLayout seasonsLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView trailersRecyclerView;

  /**
   * The root is a CoordinatorLayout, unlike the FrameLayout roots of the satellite and search
   * bindings, and it is not stored.
   */
  public FragmentSerialDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView actorsRecyclerView, @NonNull TextView actorsTextView,
      @NonNull AdultWarningView adultWarningView, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull LinearLayout contentLayout,
      @NonNull MaterialButton continueWatchingButton, @NonNull ImageView coverImageView,
      @NonNull TextView descriptionTextView, @NonNull LinearLayout drugHarmfulLinearLayout,
      @NonNull LinearLayout expireLayout, @NonNull TextView expireTextView,
      @NonNull View gradientView, @NonNull ConstraintLayout headerContentLayout,
      @NonNull TextView lastEpisodeTextView, @NonNull TextView libraryNameTextView,
      @NonNull LoadingStateView loadingStateView, @NonNull ImageView playButton,
      @NonNull TextView propertiesTextView, @NonNull MaterialButton purchaseButton,
      @NonNull RecyclerView ratingsRecyclerView,
      @NonNull RecyclerView recommendationsRecyclerView,
      @NonNull TextView recommendationsTextView, @NonNull SerialSeasonsLayout seasonsLayout,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull RecyclerView trailersRecyclerView) {
    // Four RecyclerViews are bound here: actors, ratings, recommendations and trailers. Each is a
    // distinct field and must be set up separately.
    this.actorsRecyclerView = actorsRecyclerView;
    this.actorsTextView = actorsTextView;
    // adultWarningView and loadingStateView are both bound, so the screen keeps direct references
    // to both of them.
    this.adultWarningView = adultWarningView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.contentLayout = contentLayout;
    // continueWatchingButton and purchaseButton are MaterialButton, while playButton is an
    // ImageView, so button styling calls differ between them.
    this.continueWatchingButton = continueWatchingButton;
    this.coverImageView = coverImageView;
    this.descriptionTextView = descriptionTextView;
    this.drugHarmfulLinearLayout = drugHarmfulLinearLayout;
    this.expireLayout = expireLayout;
    this.expireTextView = expireTextView;
    this.gradientView = gradientView;
    this.headerContentLayout = headerContentLayout;
    this.lastEpisodeTextView = lastEpisodeTextView;
    this.libraryNameTextView = libraryNameTextView;
    this.loadingStateView = loadingStateView;
    this.playButton = playButton;
    this.propertiesTextView = propertiesTextView;
    this.purchaseButton = purchaseButton;
    this.ratingsRecyclerView = ratingsRecyclerView;
    this.recommendationsRecyclerView = recommendationsRecyclerView;
    this.recommendationsTextView = recommendationsTextView;
    // seasonsLayout is the SerialSeasonsLayout type, also bound in
    // FragmentSerialsPlayerDetailsBinding.
    this.seasonsLayout = seasonsLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.trailersRecyclerView = trailersRecyclerView;
  }
}
