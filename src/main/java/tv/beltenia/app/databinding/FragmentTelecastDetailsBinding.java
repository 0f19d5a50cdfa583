/*
 * Binds the telecast details layout, collecting a FrameLayout root and many child views as final
 * references. Inflation hands the root to bind, which runs one lookup per child in declaration
 * order and throws for the first id that resolves to null. The constructor receives the children
 * positionally, so many same-typed TextViews and LinearLayouts rely on matching argument order.
 * Once built, the binding only exposes references and getRoot.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * All twenty-two child references are final and non-null.
 */
public final class FragmentTelecastDetailsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView alarmImageView;

  /**
   * bottomButton is a LinearLayout, not a Button, and its text sits in the separate
   * AppCompatTextView field bottomButtonContent. Click and label handling therefore go to two
   * different references.
   */
  @NonNull
  public final LinearLayout bottomButton;

  @NonNull
  public final AppCompatTextView bottomButtonContent;

  /**
   * One of four LinearLayout fields, with bottomButton, linearLayout and ratingsLayout; they are
   * distinguished only by field and argument position.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Typed as plain View, so the lookup accepts any view type under this id, but only View methods
   * are reachable without a cast.
   */
  @NonNull
  public final View gradientView;

  /**
   * The imdb and kp prefixes each have a RatingScoreTextView and a RatingTextView, giving four
   * TextView fields that must not be swapped in the constructor call.
   */
  @NonNull
  public final TextView imdbRatingScoreTextView;

  @NonNull
  public final TextView imdbRatingTextView;

  @NonNull
  public final TextView kpRatingScoreTextView;

  @NonNull
  public final TextView kpRatingTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final TextView moreLabel;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView propertiesTextView;

  @NonNull
  public final LinearLayout ratingsLayout;

  @NonNull
  public final RecyclerView recommendationsRecyclerView;

  @NonNull
  public final TextView recommendationsTextView;

  @NonNull
  public final TextView timeTransferTextView;

  /**
   * toolBarTextView is a TextView and toolbar is a Toolbar; the names differ only by letter case,
   * so check the type when picking one.
   */
  @NonNull
  public final TextView toolBarTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Twenty-two children arrive in declaration order. Because several share a type, a swapped pair
   * still compiles, so keep this order matched to the return call in bind.
   */
  public FragmentTelecastDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView alarmImageView, @NonNull LinearLayout bottomButton,
      @NonNull AppCompatTextView bottomButtonContent, @NonNull LinearLayout contentLayout,
      @NonNull ImageView coverImageView, @NonNull TextView descriptionTextView,
      @NonNull View gradientView, @NonNull TextView imdbRatingScoreTextView,
      @NonNull TextView imdbRatingTextView, @NonNull TextView kpRatingScoreTextView,
      @NonNull TextView kpRatingTextView, @NonNull LinearLayout linearLayout,
      @NonNull LoadingStateView loadingStateView, @NonNull TextView moreLabel,
      @NonNull TextView nameTextView, @NonNull TextView propertiesTextView,
      @NonNull LinearLayout ratingsLayout, @NonNull RecyclerView recommendationsRecyclerView,
      @NonNull TextView recommendationsTextView, @NonNull TextView timeTransferTextView,
      @NonNull TextView toolBarTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.alarmImageView = alarmImageView;
    this.bottomButton = bottomButton;
    this.bottomButtonContent = bottomButtonContent;
    this.contentLayout = contentLayout;
    this.coverImageView = coverImageView;
    this.descriptionTextView = descriptionTextView;
    this.gradientView = gradientView;
    this.imdbRatingScoreTextView = imdbRatingScoreTextView;
    this.imdbRatingTextView = imdbRatingTextView;
    this.kpRatingScoreTextView = kpRatingScoreTextView;
    this.kpRatingTextView = kpRatingTextView;
    this.linearLayout = linearLayout;
    this.loadingStateView = loadingStateView;
    this.moreLabel = moreLabel;
    this.nameTextView = nameTextView;
    this.propertiesTextView = propertiesTextView;
    this.ratingsLayout = ratingsLayout;
    this.recommendationsRecyclerView = recommendationsRecyclerView;
    this.recommendationsTextView = recommendationsTextView;
    this.timeTransferTextView = timeTransferTextView;
    this.toolBarTextView = toolBarTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelecastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root carries no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelecastDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the following branch does, and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_telecast_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelecastDetailsBinding bind(@NonNull View rootView) {
    int id;
    // With twenty-two sequential checks, a break at any step skips the rest, so the message
    // reports only the earliest absent view in declaration order.
    missingId: {
      id = R.id.alarmImageView;
      ImageView alarmImageView = ViewBindings.findChildViewById(rootView, id);
      if (alarmImageView == null) {
        break missingId;
      }

      id = R.id.bottomButton;
      LinearLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottomButtonContent;
      AppCompatTextView bottomButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContent == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.gradientView;
      // findChildViewById is generic, so the result takes whatever type is declared on the left;
      // for gradientView that is just View.
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.imdbRatingScoreTextView;
      TextView imdbRatingScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (imdbRatingScoreTextView == null) {
        break missingId;
      }

      id = R.id.imdbRatingTextView;
      TextView imdbRatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (imdbRatingTextView == null) {
        break missingId;
      }

      id = R.id.kpRatingScoreTextView;
      TextView kpRatingScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (kpRatingScoreTextView == null) {
        break missingId;
      }

      id = R.id.kpRatingTextView;
      TextView kpRatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (kpRatingTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.moreLabel;
      TextView moreLabel = ViewBindings.findChildViewById(rootView, id);
      if (moreLabel == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.propertiesTextView;
      TextView propertiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (propertiesTextView == null) {
        break missingId;
      }

      id = R.id.ratingsLayout;
      LinearLayout ratingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingsLayout == null) {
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

      id = R.id.timeTransferTextView;
      TextView timeTransferTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTransferTextView == null) {
        break missingId;
      }

      id = R.id.toolBarTextView;
      TextView toolBarTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every lookup succeeds, and a mismatched root
      // type throws ClassCastException.
      return new FragmentTelecastDetailsBinding((FrameLayout) rootView, alarmImageView,
          bottomButton, bottomButtonContent, contentLayout, coverImageView, descriptionTextView,
          gradientView, imdbRatingScoreTextView, imdbRatingTextView, kpRatingScoreTextView,
          kpRatingTextView, linearLayout, loadingStateView, moreLabel, nameTextView,
          propertiesTextView, ratingsLayout, recommendationsRecyclerView, recommendationsTextView,
          timeTransferTextView, toolBarTextView, toolbar);
    }
    // id still holds the failed lookup and is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
