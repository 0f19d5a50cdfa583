/*
 * Maps the child views of one sport banner layout onto typed final fields, so callers reach them
 * without repeated id lookups. Callers get an instance from inflate, which builds the view tree
 * and hands it to bind, or call bind directly on a tree inflated elsewhere. bind resolves each
 * required child id in a fixed order and either returns a fully populated instance or throws. As a
 * result, an instance built by bind never holds a null field, and getRoot returns the same
 * FrameLayout the tree was bound from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Holds the child views of one sport home banner item.
 */
public final class TvItemSportHomeBannerBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to FrameLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final FrameLayout dividerView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final ImageView member1LogoImageView;

  @NonNull
  public final TextView member1NameTextView;

  @NonNull
  public final ImageView member2LogoImageView;

  @NonNull
  public final TextView member2NameTextView;

  @NonNull
  public final View outlineView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final LinearLayout teamsNamesLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stores each view as passed, with no lookups or checks. Nothing here confirms that the views
   * come from the same tree; only bind guarantees that.
   */
  public TvItemSportHomeBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull FrameLayout dividerView,
      @NonNull TextView eventNameTextView, @NonNull ImageView member1LogoImageView,
      @NonNull TextView member1NameTextView, @NonNull ImageView member2LogoImageView,
      @NonNull TextView member2NameTextView, @NonNull View outlineView,
      @NonNull ProgressBar progressBar, @NonNull TextView scoreTextView,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusTextView,
      @NonNull LinearLayout teamsNamesLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.dividerView = dividerView;
    this.eventNameTextView = eventNameTextView;
    this.member1LogoImageView = member1LogoImageView;
    this.member1NameTextView = member1NameTextView;
    this.member2LogoImageView = member2LogoImageView;
    this.member2NameTextView = member2NameTextView;
    this.outlineView = outlineView;
    this.progressBar = progressBar;
    this.scoreTextView = scoreTextView;
    this.statusLayout = statusLayout;
    this.statusTextView = statusTextView;
    this.teamsNamesLayout = teamsNamesLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a container and is
   * left detached.
   */
  @NonNull
  public static TvItemSportHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemSportHomeBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params, but attachToRoot
    // stays false so the returned view is the inflated root rather than the parent; attaching is
    // done by hand below when requested.
    View root = inflater.inflate(R.layout.tv_item_sport_home_banner, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException, so
    // attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all fourteen child ids resolve under rootView; otherwise it throws
   * and returns nothing partial.
   */
  @NonNull
  public static TvItemSportHomeBannerBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, after a break, it still holds the id that failed to
    // resolve.
    int id;
    // Any failed lookup breaks out of this labelled block straight to the error path. Because the
    // checks run in field order, only the first missing id is reported: if dividerView and
    // titleTextView are both absent, the block stops at dividerView and the message names it.
    missingId: {
      id = R.id.backgroundImageView;
      // findChildViewById yields null when no view below rootView has this id. A view of another
      // class under the same id fails with a ClassCastException at this assignment instead of
      // being reported as missing.
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      FrameLayout dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      TextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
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

      id = R.id.outlineView;
      View outlineView = ViewBindings.findChildViewById(rootView, id);
      if (outlineView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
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

      id = R.id.teamsNamesLayout;
      LinearLayout teamsNamesLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamsNamesLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast still throws a ClassCastException if
      // the root is not a FrameLayout.
      return new TvItemSportHomeBannerBinding((FrameLayout) rootView, backgroundImageView,
          dividerView, eventNameTextView, member1LogoImageView, member1NameTextView,
          member2LogoImageView, member2NameTextView, outlineView, progressBar, scoreTextView,
          statusLayout, statusTextView, teamsNamesLayout, titleTextView);
    }
    // Reached only through a break, with id set to the failing lookup. getResourceName turns that
    // id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
