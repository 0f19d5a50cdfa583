/*
 * Gives typed access to the fifteen views of the sport home banner layout. inflate builds
 * R.layout.view_sport_home_banner and hands its root to bind. bind looks up the fourteen child
 * views one by one and builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id it could not find. Fields are final and are assigned
 * once, so a binding always refers to a single inflated hierarchy.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.tv.base.views.RoundedFrameLayout;

/**
 * Binds the sport home banner.
 */
public final class ViewSportHomeBannerBinding implements ViewBinding {
  /**
   * Root of the banner. Its type is the app's RoundedFrameLayout, and bind casts the supplied view
   * to it, so a plain FrameLayout or any other root type fails with ClassCastException.
   */
  @NonNull
  public final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  /**
   * Despite its name this reference is a ProgressBar. bind assigns the lookup result to that type,
   * so the layout must declare a ProgressBar (or subclass) under this id.
   */
  @NonNull
  public final ProgressBar dividerView;

  @NonNull
  public final TextView eventNameTextView;

  /**
   * Declared as a plain View, so the layout may use any view type for this id.
   */
  @NonNull
  public final View liveDotView;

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
  public final LinearLayout pageIndicatorLayout;

  @NonNull
  public final LinearLayout scoreDividerLayout;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView titleTextView;

  public ViewSportHomeBannerBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull ProgressBar dividerView,
      @NonNull TextView eventNameTextView, @NonNull View liveDotView,
      @NonNull ImageView member1LogoImageView, @NonNull TextView member1NameTextView,
      @NonNull ImageView member2LogoImageView, @NonNull TextView member2NameTextView,
      @NonNull LinearLayout membersLayout, @NonNull LinearLayout pageIndicatorLayout,
      @NonNull LinearLayout scoreDividerLayout, @NonNull TextView scoreTextView,
      @NonNull TextView statusTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.dividerView = dividerView;
    this.eventNameTextView = eventNameTextView;
    this.liveDotView = liveDotView;
    this.member1LogoImageView = member1LogoImageView;
    this.member1NameTextView = member1NameTextView;
    this.member2LogoImageView = member2LogoImageView;
    this.member2NameTextView = member2NameTextView;
    this.membersLayout = membersLayout;
    this.pageIndicatorLayout = pageIndicatorLayout;
    this.scoreDividerLayout = scoreDividerLayout;
    this.scoreTextView = scoreTextView;
    this.statusTextView = statusTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The resulting root has no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportHomeBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the banner root itself rather than parent. The
    // later addView does the attaching, which requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_sport_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportHomeBannerBinding bind(@NonNull View rootView) {
    // Each step stores the id before looking it up. When a lookup returns null, the break leaves
    // the block with id still holding that view's id for the error message. The order matters for
    // diagnostics: if member1NameTextView and titleTextView are both absent, only
    // member1NameTextView is reported, because the check at its step breaks out first.
    int id;
    missingId: {
      id = R.id.backgroundImageView;
      // findChildViewById is generic in its return type, so the declared variable type is the type
      // each view must have.
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      ProgressBar dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      TextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.liveDotView;
      View liveDotView = ViewBindings.findChildViewById(rootView, id);
      if (liveDotView == null) {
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

      id = R.id.pageIndicatorLayout;
      LinearLayout pageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.scoreDividerLayout;
      LinearLayout scoreDividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreDividerLayout == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. It matches the lookup order here,
      // but that is not required.
      return new ViewSportHomeBannerBinding((RoundedFrameLayout) rootView, backgroundImageView,
          dividerView, eventNameTextView, liveDotView, member1LogoImageView, member1NameTextView,
          member2LogoImageView, member2NameTextView, membersLayout, pageIndicatorLayout,
          scoreDividerLayout, scoreTextView, statusTextView, titleTextView);
    }
    // The full resource name of the missing id, in package:type/entry form, ends up in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
