/*
 * Turns the serial details layout into an object with a CoordinatorLayout root and twenty-eight
 * child views held in final fields. Both inflate overloads inflate the layout without attaching
 * it, add it to the parent only on request, and hand the root to bind. bind looks up every child
 * by ID in alphabetical order of the field names, from actorsRecyclerView to trailersRecyclerView,
 * and passes all of them to the constructor. The first lookup that fails stops the chain and
 * throws NullPointerException naming that resource. The instance keeps no state beyond these
 * references, which never change.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.pin.views.AdultWarningView;
import tv.beltenia.app.serials.views.serialSeasons.SerialSeasonsLayout;

/**
 * Holds one final reference per view of the serial details layout.
 */
public final class FragmentSerialDetailsBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, unlike a FrameLayout root; getRoot returns this same reference,
   * and bind casts the layout root to this class.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView actorsRecyclerView;

  @NonNull
  public final TextView actorsTextView;

  /**
   * Typed as the app's AdultWarningView, so the view with this ID must be that class or a subclass
   * for the assignment in bind to hold.
   */
  @NonNull
  public final AdultWarningView adultWarningView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A MaterialButton, as is purchaseButton, so MaterialButton methods are available on both
   * without a cast.
   */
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

  /**
   * Typed as a plain View, so bind accepts any view class for this ID and callers get only View
   * methods.
   */
  @NonNull
  public final View gradientView;

  /**
   * Typed as ConstraintLayout, so the view with this ID must be a ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout headerContentLayout;

  @NonNull
  public final TextView lastEpisodeTextView;

  @NonNull
  public final TextView libraryNameTextView;

  @NonNull
  public final LoadingStateView loadingStateView;

  /**
   * Despite its name, this is held as an ImageView, not a Button; click handling goes through View
   * methods.
   */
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

  /**
   * Typed as the app's SerialSeasonsLayout, so the layout entry for this ID must be that class.
   */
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
   * Takes the root and all twenty-eight views in field order and assigns them with no checks; bind
   * is what confirms each one exists, so a direct caller must supply matching non-null views
   * itself.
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
      @NonNull RecyclerView ratingsRecyclerView, @NonNull RecyclerView recommendationsRecyclerView,
      @NonNull TextView recommendationsTextView, @NonNull SerialSeasonsLayout seasonsLayout,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView trailersRecyclerView) {
    this.rootView = rootView;
    this.actorsRecyclerView = actorsRecyclerView;
    this.actorsTextView = actorsTextView;
    this.adultWarningView = adultWarningView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.contentLayout = contentLayout;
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
    this.seasonsLayout = seasonsLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.trailersRecyclerView = trailersRecyclerView;
  }

  /**
   * Returns CoordinatorLayout instead of View, so callers can use it as one without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and is left detached.
   */
  @NonNull
  public static FragmentSerialDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on it.
   */
  @NonNull
  public static FragmentSerialDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment stays false so the inflater returns the layout root rather than parent, which is
    // what bind expects; parent still resolves the root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_serial_details, parent, false);
    // Adding the view by hand after inflation means the same root is attached and then bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the CoordinatorLayout root of this layout, with all twenty-eight IDs
   * somewhere beneath it; ViewBindings searches the root's descendants, so views nested inside the
   * app bar are found the same way as direct children.
   */
  @NonNull
  public static FragmentSerialDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out with id naming the absent view, while the full
    // set returns from inside, so the code after the block runs only on a miss.
    missingId: {
      // The fixed alphabetical order decides which ID is reported; for example, if both
      // seasonsLayout and toolbar were absent, the lookups stop at seasonsLayout and toolbar is
      // never checked.
      id = R.id.actorsRecyclerView;
      RecyclerView actorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actorsRecyclerView == null) {
        break missingId;
      }

      id = R.id.actorsTextView;
      TextView actorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (actorsTextView == null) {
        break missingId;
      }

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

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.continueWatchingButton;
      MaterialButton continueWatchingButton = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchingButton == null) {
        break missingId;
      }

      id = R.id.coverImageView;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.drugHarmfulLinearLayout;
      LinearLayout drugHarmfulLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (drugHarmfulLinearLayout == null) {
        break missingId;
      }

      id = R.id.expireLayout;
      LinearLayout expireLayout = ViewBindings.findChildViewById(rootView, id);
      if (expireLayout == null) {
        break missingId;
      }

      id = R.id.expireTextView;
      TextView expireTextView = ViewBindings.findChildViewById(rootView, id);
      if (expireTextView == null) {
        break missingId;
      }

      id = R.id.gradientView;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.headerContentLayout;
      ConstraintLayout headerContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerContentLayout == null) {
        break missingId;
      }

      id = R.id.lastEpisodeTextView;
      TextView lastEpisodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastEpisodeTextView == null) {
        break missingId;
      }

      id = R.id.libraryNameTextView;
      TextView libraryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (libraryNameTextView == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.propertiesTextView;
      TextView propertiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (propertiesTextView == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      MaterialButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.ratingsRecyclerView;
      RecyclerView ratingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ratingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommendationsRecyclerView;
      RecyclerView recommendationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsRecyclerView == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup: reaching it means the twenty-seven earlier IDs were all found, so a message
      // naming trailersRecyclerView means it was the only view absent.
      id = R.id.trailersRecyclerView;
      RecyclerView trailersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trailersRecyclerView == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a CoordinatorLayout fails with
      // ClassCastException only after all children were found.
      return new FragmentSerialDetailsBinding((CoordinatorLayout) rootView, actorsRecyclerView,
          actorsTextView, adultWarningView, appBarLayout, collapsingToolbarLayout, contentLayout,
          continueWatchingButton, coverImageView, descriptionTextView, drugHarmfulLinearLayout,
          expireLayout, expireTextView, gradientView, headerContentLayout, lastEpisodeTextView,
          libraryNameTextView, loadingStateView, playButton, propertiesTextView, purchaseButton,
          ratingsRecyclerView, recommendationsRecyclerView, recommendationsTextView, seasonsLayout,
          subtitleTextView, titleTextView, toolbar, trailersRecyclerView);
    }
    // getResourceName maps the numeric ID to its package:type/entry name, for example
    // <package>:id/trailersRecyclerView, so the message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException with the fixed prefix and that name, so a layout that does
    // not match fails at the call to bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
