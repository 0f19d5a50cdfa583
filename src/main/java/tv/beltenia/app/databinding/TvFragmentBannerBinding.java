package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Views of the TV banner screen: the short banner and its details panel.
 */
public final class TvFragmentBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button detailsCloseButton;

  @NonNull
  public final TextView detailsDescriptionTextView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView detailsTitleTextView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView shortDescriptionTextView;

  @NonNull
  public final LinearLayout shortLayout;

  @NonNull
  public final TextView shortTitleTextView;

  public TvFragmentBannerBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull Button closeButton, @NonNull Button detailsCloseButton,
      @NonNull TextView detailsDescriptionTextView, @NonNull LinearLayout detailsLayout,
      @NonNull TextView detailsTitleTextView, @NonNull FrameLayout rootLayout,
      @NonNull TextView shortDescriptionTextView, @NonNull LinearLayout shortLayout,
      @NonNull TextView shortTitleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.detailsCloseButton = detailsCloseButton;
    this.detailsDescriptionTextView = detailsDescriptionTextView;
    this.detailsLayout = detailsLayout;
    this.detailsTitleTextView = detailsTitleTextView;
    this.rootLayout = rootLayout;
    this.shortDescriptionTextView = shortDescriptionTextView;
    this.shortLayout = shortLayout;
    this.shortTitleTextView = shortTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_fragment_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.detailsCloseButton;
      Button detailsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsCloseButton == null) {
        break missingId;
      }

      id = R.id.detailsDescriptionTextView;
      TextView detailsDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.detailsTitleTextView;
      TextView detailsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitleTextView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.shortDescriptionTextView;
      TextView shortDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.shortLayout;
      LinearLayout shortLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortLayout == null) {
        break missingId;
      }

      id = R.id.shortTitleTextView;
      TextView shortTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortTitleTextView == null) {
        break missingId;
      }

      return new TvFragmentBannerBinding((FrameLayout) rootView, actionButton, closeButton,
          detailsCloseButton, detailsDescriptionTextView, detailsLayout, detailsTitleTextView,
          rootLayout, shortDescriptionTextView, shortLayout, shortTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
