package tv.beltenia.app.databinding;

import android.view.View;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Unlike the other bindings here, this class stores its CoordinatorLayout root in a public field,
 * so callers can reach the root through it.
 */
public final class FragmentSportBroadcastDetailsBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout actionButton;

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

  @NonNull
  public final TextView countdownHoursSeparator;

  @NonNull
  public final TextView countdownHoursTextView;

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

  @NonNull
  public final View liveDotView;

  @NonNull
  public final ProgressBar liveProgressBar;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final LinearLayout matchInfoLayout;

  @NonNull
  public final ProgressBar matchProgressBar;

  @NonNull
  public final FrameLayout matchProgressLayout;

  @NonNull
  public final TextView matchScoreTextView;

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
   * With 35 parameters and many TextViews in sequence, a misordered argument compiles and silently
   * binds one countdown or member view to another's field.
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
    // rootView is assigned first; all other fields follow in alphabetical order matching the
    // parameter list.
    this.rootView = rootView;
    // actionButton is a LinearLayout, not a Button; its label is the separate
    // actionButtonTextView.
    this.actionButton = actionButton;
    this.actionButtonTextView = actionButtonTextView;
    this.alarmImageView = alarmImageView;
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    // Hours, minutes and seconds each have a value and a label TextView. Only hours and minutes
    // have separators, so no separator field follows the seconds.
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
    // liveProgressBar and matchProgressBar are two distinct ProgressBars; matchProgressBar also
    // has its own container, matchProgressLayout.
    this.liveProgressBar = liveProgressBar;
    this.loadingStateView = loadingStateView;
    this.matchInfoLayout = matchInfoLayout;
    this.matchProgressBar = matchProgressBar;
    this.matchProgressLayout = matchProgressLayout;
    this.matchScoreTextView = matchScoreTextView;
    // The two members are bound as fixed pairs of logo and name, member1 and member2, so this
    // layout holds exactly two sides.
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
}
