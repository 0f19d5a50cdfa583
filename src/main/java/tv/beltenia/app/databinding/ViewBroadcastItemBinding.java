/*
 * Binds the broadcast item card layout: a RoundedFrameLayout root plus twenty-eight child views,
 * among them logo images, team and score texts, a live dot view, a progress bar and a group of
 * views whose ids start with upcoming. inflate creates the tree, and bind looks up all
 * twenty-eight ids one by one, building the binding only after every lookup succeeds. The
 * constructor's parameter order differs from the lookup order, so the final call maps each local
 * to its parameter by position; the instance then keeps these views in final public fields for the
 * caller to fill.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.tv.base.views.RoundedFrameLayout;

/** Класс для взаимодействия с элементами вью. */
public final class ViewBroadcastItemBinding implements ViewBinding {
  /**
   * The root is declared as the app's RoundedFrameLayout rather than a plain FrameLayout, so
   * getRoot returns that subtype and callers need no cast.
   */
  @NonNull
  public final RoundedFrameLayout rootView;

  @NonNull public final ImageView alarmImageView;
  @NonNull public final ImageView backgroundImageView;
  @NonNull public final TextView centerLabelTextView;
  @NonNull public final LinearLayout centerLayout;
  @NonNull public final TextView centerTextView;
  @NonNull public final TextView eventNameTextView;
  @NonNull public final View liveDotView;
  @NonNull public final ImageView member1LogoImageView;
  @NonNull public final ImageView member2LogoImageView;
  /**
   * rootLayout is looked up by id under the root, while rootView is the root passed to bind; the
   * two fields are filled from different sources.
   */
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
  /**
   * upcomingProgressBar is the only ProgressBar in the binding; this class sets nothing on it.
   */
  @NonNull public final ProgressBar upcomingProgressBar;
  @NonNull public final TextView upcomingTimeTextView;

  /**
   * score1TextView, score2TextView, scoreLayout and timeLayout are declared after the other fields
   * and come last in the constructor, while bind looks them up at their places in name order; the
   * constructor call must pass them in this declaration order.
   */
  @NonNull
  public final TextView score1TextView;

  @NonNull
  public final TextView score2TextView;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final LinearLayout timeLayout;

  /**
   * Takes all twenty-eight children by position after the root; thirteen are TextViews, six
   * ImageViews and five LinearLayouts, so an argument out of order still compiles and quietly
   * assigns a view to the wrong field.
   */
  public ViewBroadcastItemBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView alarmImageView, @NonNull ImageView backgroundImageView,
      @NonNull TextView centerLabelTextView, @NonNull LinearLayout centerLayout,
      @NonNull TextView centerTextView, @NonNull TextView eventNameTextView,
      @NonNull View liveDotView, @NonNull ImageView member1LogoImageView,
      @NonNull ImageView member2LogoImageView, @NonNull FrameLayout rootLayout,
      @NonNull TextView singleNameTextView, @NonNull LinearLayout statusLayout,
      @NonNull TextView team1TextView, @NonNull TextView team2TextView,
      @NonNull LinearLayout teamsLayout, @NonNull TextView timeTextView,
      @NonNull ConstraintLayout upcomingContentLayout, @NonNull TextView upcomingEventNameTextView,
      @NonNull ImageView upcomingMember1LogoImageView, @NonNull TextView upcomingMember1TextView,
      @NonNull ImageView upcomingMember2LogoImageView, @NonNull TextView upcomingMember2TextView,
      @NonNull ProgressBar upcomingProgressBar, @NonNull TextView upcomingTimeTextView,
      @NonNull TextView score1TextView, @NonNull TextView score2TextView,
      @NonNull LinearLayout scoreLayout, @NonNull LinearLayout timeLayout) {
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
    this.score1TextView = score1TextView;
    this.score2TextView = score2TextView;
    this.scoreLayout = scoreLayout;
    this.timeLayout = timeLayout;
  }

  /**
   * Narrows the ViewBinding return type to RoundedFrameLayout and returns the same root instance
   * on each call.
   */
  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBroadcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout attributes are not turned into layout params; pass
    // the intended parent to the other overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBroadcastItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the card root itself; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.view_broadcast_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBroadcastItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return; id then holds the
    // id of the first view not found.
    missingId: {
      // Lookups run in alphabetical order of id names, which is why score1TextView, scoreLayout
      // and timeLayout are checked between the other views here even though they sit at the end of
      // the constructor.
      id = R.id.alarmImageView;
      ImageView alarmImageView = ViewBindings.findChildViewById(rootView, id);
      if (alarmImageView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.centerLabelTextView;
      TextView centerLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (centerLabelTextView == null) {
        break missingId;
      }

      id = R.id.centerLayout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.centerTextView;
      TextView centerTextView = ViewBindings.findChildViewById(rootView, id);
      if (centerTextView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      TextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.liveDotView;
      // liveDotView is kept as a plain View, so a view of any class with this id satisfies the
      // lookup.
      View liveDotView = ViewBindings.findChildViewById(rootView, id);
      if (liveDotView == null) {
        break missingId;
      }

      id = R.id.member1LogoImageView;
      ImageView member1LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (member1LogoImageView == null) {
        break missingId;
      }

      id = R.id.member2LogoImageView;
      ImageView member2LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (member2LogoImageView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Example of the ordering: if score2TextView were missing, the error would name it, and the
      // views after it, including all the upcoming ones, would never be searched.
      id = R.id.score1TextView;
      TextView score1TextView = ViewBindings.findChildViewById(rootView, id);
      if (score1TextView == null) {
        break missingId;
      }

      id = R.id.score2TextView;
      TextView score2TextView = ViewBindings.findChildViewById(rootView, id);
      if (score2TextView == null) {
        break missingId;
      }

      id = R.id.scoreLayout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.singleNameTextView;
      TextView singleNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleNameTextView == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.team1TextView;
      TextView team1TextView = ViewBindings.findChildViewById(rootView, id);
      if (team1TextView == null) {
        break missingId;
      }

      id = R.id.team2TextView;
      TextView team2TextView = ViewBindings.findChildViewById(rootView, id);
      if (team2TextView == null) {
        break missingId;
      }

      id = R.id.teamsLayout;
      LinearLayout teamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamsLayout == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.upcomingContentLayout;
      // ConstraintLayout comes from androidx; the assignment casts the found view to it, so a
      // different layout class with this id fails with ClassCastException.
      ConstraintLayout upcomingContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (upcomingContentLayout == null) {
        break missingId;
      }

      id = R.id.upcomingEventNameTextView;
      TextView upcomingEventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (upcomingEventNameTextView == null) {
        break missingId;
      }

      id = R.id.upcomingMember1LogoImageView;
      ImageView upcomingMember1LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (upcomingMember1LogoImageView == null) {
        break missingId;
      }

      id = R.id.upcomingMember1TextView;
      TextView upcomingMember1TextView = ViewBindings.findChildViewById(rootView, id);
      if (upcomingMember1TextView == null) {
        break missingId;
      }

      id = R.id.upcomingMember2LogoImageView;
      ImageView upcomingMember2LogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (upcomingMember2LogoImageView == null) {
        break missingId;
      }

      id = R.id.upcomingMember2TextView;
      TextView upcomingMember2TextView = ViewBindings.findChildViewById(rootView, id);
      if (upcomingMember2TextView == null) {
        break missingId;
      }

      id = R.id.upcomingProgressBar;
      ProgressBar upcomingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (upcomingProgressBar == null) {
        break missingId;
      }

      id = R.id.upcomingTimeTextView;
      TextView upcomingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (upcomingTimeTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order above: score1TextView,
      // score2TextView, scoreLayout and timeLayout go last.
      return new ViewBroadcastItemBinding((RoundedFrameLayout) rootView, alarmImageView,
          backgroundImageView, centerLabelTextView, centerLayout, centerTextView, eventNameTextView,
          liveDotView, member1LogoImageView, member2LogoImageView, rootLayout, singleNameTextView,
          statusLayout, team1TextView, team2TextView, teamsLayout, timeTextView,
          upcomingContentLayout, upcomingEventNameTextView, upcomingMember1LogoImageView,
          upcomingMember1TextView, upcomingMember2LogoImageView, upcomingMember2TextView,
          upcomingProgressBar, upcomingTimeTextView, score1TextView, score2TextView, scoreLayout,
          timeLayout);
    }
    // Reached only through a break, so id is one whose lookup returned null; getResourceName turns
    // it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never partly built: any missing child ends bind with this exception and no
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
