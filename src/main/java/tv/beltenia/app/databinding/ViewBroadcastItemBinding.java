package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.sentry.hints.SessionEndHint;

import tv.beltenia.app.R;
import tv.beltenia.app.tv.base.views.RoundedFrameLayout;

/** Класс для взаимодействия с элементами вью. */
public final class ViewBroadcastItemBinding {

  /**
   * The root is held as a RoundedFrameLayout, so bind only accepts a layout whose top element is
   * that class.
   */
  @NonNull public final RoundedFrameLayout rootView;

  /**
   * All 24 child fields are final and required, and every one of them is found by ID inside bind.
   */
  @NonNull public final ImageView alarmImageView;
  @NonNull public final ImageView backgroundImageView;
  @NonNull public final TextView centerLabelTextView;
  @NonNull public final LinearLayout centerLayout;
  @NonNull public final TextView centerTextView;
  @NonNull public final TextView eventNameTextView;
  @NonNull public final View liveDotView;
  @NonNull public final ImageView member1LogoImageView;
  @NonNull public final ImageView member2LogoImageView;
  @NonNull public final FrameLayout rootLayout;
  @NonNull public final TextView singleNameTextView;
  @NonNull public final LinearLayout statusLayout;
  @NonNull public final TextView team1TextView;
  @NonNull public final TextView team2TextView;
  @NonNull public final LinearLayout teamsLayout;
  @NonNull public final TextView timeTextView;
  @NonNull public final ConstraintLayout upcomingContentLayout;
  @NonNull public final TextView upcomingEventNameTextView;
  @NonNull public final ImageView upcomingMember1LogoImageView;
  @NonNull public final TextView upcomingMember1TextView;
  @NonNull public final ImageView upcomingMember2LogoImageView;
  @NonNull public final TextView upcomingMember2TextView;
  @NonNull public final ProgressBar upcomingProgressBar;
  @NonNull public final TextView upcomingTimeTextView;

  /**
   * The argument order must match the field list exactly; many neighbouring arguments share a
   * type, so a swap compiles but binds the wrong view.
   */
  public ViewBroadcastItemBinding(
      @NonNull final RoundedFrameLayout rootView,
      @NonNull final ImageView alarmImageView,
      @NonNull final ImageView backgroundImageView,
      @NonNull final TextView centerLabelTextView,
      @NonNull final LinearLayout centerLayout,
      @NonNull final TextView centerTextView,
      @NonNull final TextView eventNameTextView,
      @NonNull final View liveDotView,
      @NonNull final ImageView member1LogoImageView,
      @NonNull final ImageView member2LogoImageView,
      @NonNull final FrameLayout rootLayout,
      @NonNull final TextView singleNameTextView,
      @NonNull final LinearLayout statusLayout,
      @NonNull final TextView team1TextView,
      @NonNull final TextView team2TextView,
      @NonNull final LinearLayout teamsLayout,
      @NonNull final TextView timeTextView,
      @NonNull final ConstraintLayout upcomingContentLayout,
      @NonNull final TextView upcomingEventNameTextView,
      @NonNull final ImageView upcomingMember1LogoImageView,
      @NonNull final TextView upcomingMember1TextView,
      @NonNull final ImageView upcomingMember2LogoImageView,
      @NonNull final TextView upcomingMember2TextView,
      @NonNull final ProgressBar upcomingProgressBar,
      @NonNull final TextView upcomingTimeTextView) {
    this.rootView = rootView;
    this.alarmImageView = alarmImageView;
    this.backgroundImageView = backgroundImageView;
    this.centerLabelTextView = centerLabelTextView;
    this.centerLayout = centerLayout;
    this.centerTextView = centerTextView;
    this.eventNameTextView = eventNameTextView;
    this.liveDotView = liveDotView;
    this.member1LogoImageView = member1LogoImageView;
    this.member2LogoImageView = member2LogoImageView;
    this.rootLayout = rootLayout;
    this.singleNameTextView = singleNameTextView;
    this.statusLayout = statusLayout;
    this.team1TextView = team1TextView;
    this.team2TextView = team2TextView;
    this.teamsLayout = teamsLayout;
    this.timeTextView = timeTextView;
    this.upcomingContentLayout = upcomingContentLayout;
    this.upcomingEventNameTextView = upcomingEventNameTextView;
    this.upcomingMember1LogoImageView = upcomingMember1LogoImageView;
    this.upcomingMember1TextView = upcomingMember1TextView;
    this.upcomingMember2LogoImageView = upcomingMember2LogoImageView;
    this.upcomingMember2TextView = upcomingMember2TextView;
    this.upcomingProgressBar = upcomingProgressBar;
    this.upcomingTimeTextView = upcomingTimeTextView;
  }

  /**
   * Looks up each required child by ID in a fixed order and stops at the first one that is absent.
   */
  @NonNull
  public static ViewBroadcastItemBinding bind(@NonNull final View rootView) {
    // Holds the ID currently being looked up, so after an early exit it names the view that could
    // not be found.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error below;
    // the label shares its name with the later String, but the two do not clash.
    missingId:
    {
      // The lookups run in alphabetical order of ID name, which is the order a missing view would
      // be reported in.
      id = R.id.alarmImageView;
      // The cast happens before the null check; a null passes the cast, but a view of the wrong
      // class throws ClassCastException rather than the missing-view error.
      final ImageView alarmImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (alarmImageView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      final ImageView backgroundImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.centerLabelTextView;
      final TextView centerLabelTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (centerLabelTextView == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      final LinearLayout centerLayout = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.centerTextView;
      final TextView centerTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (centerTextView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      final TextView eventNameTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.liveDotView;
      // No cast is needed because the field is a plain View.
      final View liveDotView = SessionEndHint.findChildViewById(id, rootView);
      if (liveDotView == null) {
        break missingId;
      }

      id = R.id.member1LogoImageView;
      final ImageView member1LogoImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (member1LogoImageView == null) {
        break missingId;
      }

      id = R.id.member2LogoImageView;
      final ImageView member2LogoImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (member2LogoImageView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      final FrameLayout rootLayout = (FrameLayout) SessionEndHint.findChildViewById(id, rootView);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.singleNameTextView;
      final TextView singleNameTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (singleNameTextView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      final LinearLayout statusLayout = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (statusLayout == null) {
        break missingId;
      }

      // This container must be present for bind to succeed, even though it is not passed to the
      // constructor.
      id = R.id.team1Container;
      final LinearLayout team1Container = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (team1Container == null) {
        break missingId;
      }

      id = R.id.team1TextView;
      final TextView team1TextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (team1TextView == null) {
        break missingId;
      }

      // Like the first team container, it is required but not kept in a field.
      id = R.id.team2Container;
      final LinearLayout team2Container = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (team2Container == null) {
        break missingId;
      }

      id = R.id.team2TextView;
      final TextView team2TextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (team2TextView == null) {
        break missingId;
      }

      id = R.id.teamsLayout;
      final LinearLayout teamsLayout = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (teamsLayout == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      final TextView timeTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.upcomingContentLayout;
      final ConstraintLayout upcomingContentLayout = (ConstraintLayout) SessionEndHint.findChildViewById(id, rootView);
      if (upcomingContentLayout == null) {
        break missingId;
      }

      id = R.id.upcomingEventNameTextView;
      final TextView upcomingEventNameTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (upcomingEventNameTextView == null) {
        break missingId;
      }

      // Required for bind to succeed, but not kept in the binding.
      id = R.id.upcomingLogosLayout;
      final LinearLayout upcomingLogosLayout = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (upcomingLogosLayout == null) {
        break missingId;
      }

      id = R.id.upcomingMember1LogoImageView;
      final ImageView upcomingMember1LogoImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (upcomingMember1LogoImageView == null) {
        break missingId;
      }

      id = R.id.upcomingMember1TextView;
      final TextView upcomingMember1TextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (upcomingMember1TextView == null) {
        break missingId;
      }

      id = R.id.upcomingMember2LogoImageView;
      final ImageView upcomingMember2LogoImageView = (ImageView) SessionEndHint.findChildViewById(id, rootView);
      if (upcomingMember2LogoImageView == null) {
        break missingId;
      }

      id = R.id.upcomingMember2TextView;
      final TextView upcomingMember2TextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (upcomingMember2TextView == null) {
        break missingId;
      }

      id = R.id.upcomingProgressBar;
      final ProgressBar upcomingProgressBar = (ProgressBar) SessionEndHint.findChildViewById(id, rootView);
      if (upcomingProgressBar == null) {
        break missingId;
      }

      // Also only checked for presence and then dropped.
      id = R.id.upcomingStatusLayout;
      final LinearLayout upcomingStatusLayout = (LinearLayout) SessionEndHint.findChildViewById(id, rootView);
      if (upcomingStatusLayout == null) {
        break missingId;
      }

      id = R.id.upcomingTimeTextView;
      final TextView upcomingTimeTextView = (TextView) SessionEndHint.findChildViewById(id, rootView);
      if (upcomingTimeTextView == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed. The root cast throws ClassCastException if the
      // layout's top element is not a RoundedFrameLayout.
      return new ViewBroadcastItemBinding(
          (RoundedFrameLayout) rootView,
          alarmImageView,
          backgroundImageView,
          centerLabelTextView,
          centerLayout,
          centerTextView,
          eventNameTextView,
          liveDotView,
          member1LogoImageView,
          member2LogoImageView,
          rootLayout,
          singleNameTextView,
          statusLayout,
          team1TextView,
          team2TextView,
          teamsLayout,
          timeTextView,
          upcomingContentLayout,
          upcomingEventNameTextView,
          upcomingMember1LogoImageView,
          upcomingMember1TextView,
          upcomingMember2LogoImageView,
          upcomingMember2TextView,
          upcomingProgressBar,
          upcomingTimeTextView);
    }
    // getResourceName turns the last ID tried into its full resource name for the message; it can
    // itself throw if the ID is unknown to these resources.
    final String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so that a missing view fails at bind time, not on first
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
