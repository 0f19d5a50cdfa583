/*
 * Turns the sport broadcast details layout into an object with a CoordinatorLayout root and
 * thirty-four child views held in final fields. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and hand the root to bind. bind looks up
 * every child by ID in alphabetical order of the field names, from actionButton to toolbar, then
 * passes all of them, in that order, to the constructor. The first lookup that returns null stops
 * the chain and throws NullPointerException with that ID's resource name. The instance holds
 * nothing but these references, and none of them change after construction.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * View binding for the fragment_sport_broadcast_details layout.
 */
public final class FragmentSportBroadcastDetailsBinding implements ViewBinding {
  /**
   * The CoordinatorLayout that getRoot returns; bind casts the layout root to this class.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Held as a LinearLayout, not a Button, so clicks are set through View methods, and its text
   * lives in the separate actionButtonTextView.
   */
  @NonNull
  public final LinearLayout actionButton;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view with this ID must be an
   * AppCompatTextView or a subclass.
   */
  @NonNull
  public final AppCompatTextView actionButtonTextView;

  @NonNull
  public final ImageView alarmImageView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView countdownHoursLabelTextView;

  /**
   * The separator views are TextViews like the number and label views; bind requires each of these
   * IDs separately.
   */
  @NonNull
  public final TextView countdownHoursSeparator;

  @NonNull
  public final TextView countdownHoursTextView;

  /**
   * A LinearLayout that bind requires along with each countdown TextView; all of them must exist,
   * whichever ones a caller shows.
   */
  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final TextView countdownMinutesLabelTextView;

  @NonNull
  public final TextView countdownMinutesSeparator;

  @NonNull
  public final TextView countdownMinutesTextView;

  @NonNull
  public final TextView countdownSecondsLabelTextView;

  @NonNull
  public final TextView countdownSecondsTextView;

  @NonNull
  public final TextView countdownTitleTextView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final ConstraintLayout heroLayout;

  /**
   * Typed as a plain View, so bind accepts any view class for this ID and only View methods are
   * available on it.
   */
  @NonNull
  public final View liveDotView;

  /**
   * One of two ProgressBar fields, with matchProgressBar; they are told apart only by ID, so each
   * needs its own ID in the layout.
   */
  @NonNull
  public final ProgressBar liveProgressBar;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final LinearLayout matchInfoLayout;

  @NonNull
  public final ProgressBar matchProgressBar;

  /**
   * A FrameLayout, held separately from the matchProgressBar ProgressBar; both IDs are required.
   */
  @NonNull
  public final FrameLayout matchProgressLayout;

  @NonNull
  public final TextView matchScoreTextView;

  /**
   * The member1 and member2 fields come in two matching logo and name pairs; bind looks up all
   * four separately.
   */
  @NonNull
  public final ImageView member1LogoImageView;

  @NonNull
  public final TextView member1NameTextView;

  @NonNull
  public final ImageView member2LogoImageView;

  @NonNull
  public final TextView member2NameTextView;

  @NonNull
  public final LinearLayout membersLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the root and all thirty-four views in field order and assigns them without checks; bind
   * confirms each exists first, so a direct caller must pass matching non-null views itself.
   */
  public FragmentSportBroadcastDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout actionButton, @NonNull AppCompatTextView actionButtonTextView,
      @NonNull ImageView alarmImageView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView backgroundImageView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull TextView countdownHoursLabelTextView, @NonNull TextView countdownHoursSeparator,
      @NonNull TextView countdownHoursTextView, @NonNull LinearLayout countdownLayout,
      @NonNull TextView countdownMinutesLabelTextView, @NonNull TextView countdownMinutesSeparator,
      @NonNull TextView countdownMinutesTextView, @NonNull TextView countdownSecondsLabelTextView,
      @NonNull TextView countdownSecondsTextView, @NonNull TextView countdownTitleTextView,
      @NonNull TextView eventNameTextView, @NonNull ConstraintLayout heroLayout,
      @NonNull View liveDotView, @NonNull ProgressBar liveProgressBar,
      @NonNull LoadingStateView loadingStateView, @NonNull LinearLayout matchInfoLayout,
      @NonNull ProgressBar matchProgressBar, @NonNull FrameLayout matchProgressLayout,
      @NonNull TextView matchScoreTextView, @NonNull ImageView member1LogoImageView,
      @NonNull TextView member1NameTextView, @NonNull ImageView member2LogoImageView,
      @NonNull TextView member2NameTextView, @NonNull LinearLayout membersLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout statusLayout,
      @NonNull TextView statusTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonTextView = actionButtonTextView;
    this.alarmImageView = alarmImageView;
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.countdownHoursLabelTextView = countdownHoursLabelTextView;
    this.countdownHoursSeparator = countdownHoursSeparator;
    this.countdownHoursTextView = countdownHoursTextView;
    this.countdownLayout = countdownLayout;
    this.countdownMinutesLabelTextView = countdownMinutesLabelTextView;
    this.countdownMinutesSeparator = countdownMinutesSeparator;
    this.countdownMinutesTextView = countdownMinutesTextView;
    this.countdownSecondsLabelTextView = countdownSecondsLabelTextView;
    this.countdownSecondsTextView = countdownSecondsTextView;
    this.countdownTitleTextView = countdownTitleTextView;
    this.eventNameTextView = eventNameTextView;
    this.heroLayout = heroLayout;
    this.liveDotView = liveDotView;
    this.liveProgressBar = liveProgressBar;
    this.loadingStateView = loadingStateView;
    this.matchInfoLayout = matchInfoLayout;
    this.matchProgressBar = matchProgressBar;
    this.matchProgressLayout = matchProgressLayout;
    this.matchScoreTextView = matchScoreTextView;
    this.member1LogoImageView = member1LogoImageView;
    this.member1NameTextView = member1NameTextView;
    this.member2LogoImageView = member2LogoImageView;
    this.member2NameTextView = member2NameTextView;
    this.membersLayout = membersLayout;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.statusTextView = statusTextView;
    this.toolbar = toolbar;
  }

  /**
   * Returns CoordinatorLayout rather than View, sparing callers a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and is left detached until a
   * caller adds it.
   */
  @NonNull
  public static FragmentSportBroadcastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on it.
   */
  @NonNull
  public static FragmentSportBroadcastDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment stays false so the inflater returns the layout's own root instead of parent;
    // parent still resolves the root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_sport_broadcast_details, parent, false);
    // Attaching after inflation means the view that is added is the same one that bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is this layout's CoordinatorLayout root with all thirty-four IDs
   * beneath it; ViewBindings searches the root's descendants, so views nested in the app bar or
   * hero area are found like direct children.
   */
  @NonNull
  public static FragmentSportBroadcastDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out with id naming the absent view, and a complete
    // set returns from inside, so the code after the block runs only when something was missing.
    missingId: {
      // Lookups follow alphabetical field order, not screen position; for example, if
      // countdownLayout and toolbar were both absent, the chain stops at countdownLayout, the
      // tenth lookup, and toolbar is never reached.
      id = R.id.actionButton;
      LinearLayout actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionButtonTextView;
      AppCompatTextView actionButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonTextView == null) {
        break missingId;
      }

      id = R.id.alarmImageView;
      ImageView alarmImageView = ViewBindings.findChildViewById(rootView, id);
      if (alarmImageView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // The countdown views are checked as a run of ten consecutive lookups, hours before minutes
      // before seconds, then countdownTitleTextView; the first absent one among them is the one
      // reported.
      id = R.id.countdownHoursLabelTextView;
      TextView countdownHoursLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownHoursLabelTextView == null) {
        break missingId;
      }

      id = R.id.countdownHoursSeparator;
      TextView countdownHoursSeparator = ViewBindings.findChildViewById(rootView, id);
      if (countdownHoursSeparator == null) {
        break missingId;
      }

      id = R.id.countdownHoursTextView;
      TextView countdownHoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownHoursTextView == null) {
        break missingId;
      }

      id = R.id.countdownLayout;
      LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.countdownMinutesLabelTextView;
      TextView countdownMinutesLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownMinutesLabelTextView == null) {
        break missingId;
      }

      id = R.id.countdownMinutesSeparator;
      TextView countdownMinutesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (countdownMinutesSeparator == null) {
        break missingId;
      }

      id = R.id.countdownMinutesTextView;
      TextView countdownMinutesTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownMinutesTextView == null) {
        break missingId;
      }

      id = R.id.countdownSecondsLabelTextView;
      TextView countdownSecondsLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownSecondsLabelTextView == null) {
        break missingId;
      }

      id = R.id.countdownSecondsTextView;
      TextView countdownSecondsTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownSecondsTextView == null) {
        break missingId;
      }

      id = R.id.countdownTitleTextView;
      TextView countdownTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTitleTextView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      TextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.heroLayout;
      ConstraintLayout heroLayout = ViewBindings.findChildViewById(rootView, id);
      if (heroLayout == null) {
        break missingId;
      }

      // Only the ID is checked for this entry; any view class passes, since the variable is a
      // plain View.
      id = R.id.liveDotView;
      View liveDotView = ViewBindings.findChildViewById(rootView, id);
      if (liveDotView == null) {
        break missingId;
      }

      id = R.id.liveProgressBar;
      ProgressBar liveProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (liveProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.matchInfoLayout;
      LinearLayout matchInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchInfoLayout == null) {
        break missingId;
      }

      id = R.id.matchProgressBar;
      ProgressBar matchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (matchProgressBar == null) {
        break missingId;
      }

      id = R.id.matchProgressLayout;
      FrameLayout matchProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchProgressLayout == null) {
        break missingId;
      }

      id = R.id.matchScoreTextView;
      TextView matchScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchScoreTextView == null) {
        break missingId;
      }

      id = R.id.member1LogoImageView;
      ImageView member1LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (member1LogoImageView == null) {
        break missingId;
      }

      id = R.id.member1NameTextView;
      TextView member1NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (member1NameTextView == null) {
        break missingId;
      }

      id = R.id.member2LogoImageView;
      ImageView member2LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (member2LogoImageView == null) {
        break missingId;
      }

      id = R.id.member2NameTextView;
      TextView member2NameTextView = ViewBindings.findChildViewById(rootView, id);
      if (member2NameTextView == null) {
        break missingId;
      }

      id = R.id.membersLayout;
      LinearLayout membersLayout = ViewBindings.findChildViewById(rootView, id);
      if (membersLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Last lookup: a message naming toolbar means all thirty-three earlier IDs were found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a CoordinatorLayout fails with
      // ClassCastException only after all children were found.
      return new FragmentSportBroadcastDetailsBinding((CoordinatorLayout) rootView, actionButton,
          actionButtonTextView, alarmImageView, appBarLayout, backgroundImageView,
          collapsingToolbarLayout, countdownHoursLabelTextView, countdownHoursSeparator,
          countdownHoursTextView, countdownLayout, countdownMinutesLabelTextView,
          countdownMinutesSeparator, countdownMinutesTextView, countdownSecondsLabelTextView,
          countdownSecondsTextView, countdownTitleTextView, eventNameTextView, heroLayout,
          liveDotView, liveProgressBar, loadingStateView, matchInfoLayout, matchProgressBar,
          matchProgressLayout, matchScoreTextView, member1LogoImageView, member1NameTextView,
          member2LogoImageView, member2NameTextView, membersLayout, recyclerView, statusLayout,
          statusTextView, toolbar);
    }
    // getResourceName maps the numeric ID to its package:type/entry name, for example
    // <package>:id/toolbar, so the message names the layout entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException with the fixed prefix and that name, so a layout that does
    // not match fails at the bind call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
