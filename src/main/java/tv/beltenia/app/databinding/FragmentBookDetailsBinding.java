/*
 * Gives typed access to the fragment_book_details layout, whose root must be a ConstraintLayout
 * holding eighteen required child views. These include two CircularProgressIndicators, two
 * FrameLayouts, a LoadingStateView and a RecyclerView. Both inflate overloads build the tree
 * detached, attach it only on request and hand it to bind, which resolves every child by id and
 * throws at the first one missing. Once built, the object only holds these references and keeps no
 * other state.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Binding for the book details screen.
 */
public final class FragmentBookDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * This field and fragmentDownloadProgressIndicator share a type, so bind tells them apart only
   * by id. If the two ids were swapped in the layout, each field would bind to the other's view
   * without any error.
   */
  @NonNull
  public final CircularProgressIndicator downloadProgressIndicator;

  /**
   * Typed as a FrameLayout, not a Button. fragmentDownloadButtonTextView is looked up separately
   * by its own id, so the binding sets up no link between the two.
   */
  @NonNull
  public final FrameLayout fragmentDownloadButton;

  @NonNull
  public final TextView fragmentDownloadButtonTextView;

  @NonNull
  public final CircularProgressIndicator fragmentDownloadProgressIndicator;

  /**
   * Uses the app's own LoadingStateView class, so the layout element must be that class or a
   * subclass for bind's implicit cast to succeed.
   */
  @NonNull
  public final LoadingStateView loadingStateView;

  /**
   * Same arrangement as fragmentDownloadButton: a FrameLayout whose mainButtonTextView is resolved
   * separately by id.
   */
  @NonNull
  public final FrameLayout mainButton;

  @NonNull
  public final TextView mainButtonTextView;

  @NonNull
  public final TextView propertiesTextView;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final TextView readerTextView;

  /**
   * Bound as a plain RecyclerView. The binding sets no adapter or layout manager, so screen code
   * must attach both before any items are shown.
   */
  @NonNull
  public final RecyclerView seeAlsoRecyclerView;

  @NonNull
  public final LinearLayout seeAlsoTitleLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  public FragmentBookDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorTextView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView coverImageView, @NonNull TextView descriptionTextView,
      @NonNull CircularProgressIndicator downloadProgressIndicator,
      @NonNull FrameLayout fragmentDownloadButton, @NonNull TextView fragmentDownloadButtonTextView,
      @NonNull CircularProgressIndicator fragmentDownloadProgressIndicator,
      @NonNull LoadingStateView loadingStateView, @NonNull FrameLayout mainButton,
      @NonNull TextView mainButtonTextView, @NonNull TextView propertiesTextView,
      @NonNull TextView ratingTextView, @NonNull TextView readerTextView,
      @NonNull RecyclerView seeAlsoRecyclerView, @NonNull LinearLayout seeAlsoTitleLayout,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.authorTextView = authorTextView;
    this.contentLayout = contentLayout;
    this.coverImageView = coverImageView;
    this.descriptionTextView = descriptionTextView;
    this.downloadProgressIndicator = downloadProgressIndicator;
    this.fragmentDownloadButton = fragmentDownloadButton;
    this.fragmentDownloadButtonTextView = fragmentDownloadButtonTextView;
    this.fragmentDownloadProgressIndicator = fragmentDownloadProgressIndicator;
    this.loadingStateView = loadingStateView;
    this.mainButton = mainButton;
    this.mainButtonTextView = mainButtonTextView;
    this.propertiesTextView = propertiesTextView;
    this.ratingTextView = ratingTextView;
    this.readerTextView = readerTextView;
    this.seeAlsoRecyclerView = seeAlsoRecyclerView;
    this.seeAlsoTitleLayout = seeAlsoTitleLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind gets the layout's own root rather than the parent. addView
    // attaches it afterwards, only on request.
    View root = inflater.inflate(R.layout.fragment_book_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Eighteen lookups run in alphabetical field order. For example, if the layout lacks
    // ratingTextView, the first twelve checks pass, the thirteenth breaks with id at
    // R.id.ratingTextView, and readerTextView and the later views are never searched.
    missingId: {
      id = R.id.authorTextView;
      TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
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

      id = R.id.downloadProgressIndicator;
      CircularProgressIndicator downloadProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressIndicator == null) {
        break missingId;
      }

      id = R.id.fragmentDownloadButton;
      FrameLayout fragmentDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDownloadButton == null) {
        break missingId;
      }

      id = R.id.fragmentDownloadButtonTextView;
      TextView fragmentDownloadButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDownloadButtonTextView == null) {
        break missingId;
      }

      id = R.id.fragmentDownloadProgressIndicator;
      CircularProgressIndicator fragmentDownloadProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDownloadProgressIndicator == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.mainButton;
      FrameLayout mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.mainButtonTextView;
      TextView mainButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonTextView == null) {
        break missingId;
      }

      id = R.id.propertiesTextView;
      TextView propertiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (propertiesTextView == null) {
        break missingId;
      }

      id = R.id.ratingTextView;
      TextView ratingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.readerTextView;
      TextView readerTextView = ViewBindings.findChildViewById(rootView, id);
      if (readerTextView == null) {
        break missingId;
      }

      id = R.id.seeAlsoRecyclerView;
      RecyclerView seeAlsoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (seeAlsoRecyclerView == null) {
        break missingId;
      }

      id = R.id.seeAlsoTitleLayout;
      LinearLayout seeAlsoTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (seeAlsoTitleLayout == null) {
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

      // The ConstraintLayout cast comes last, so a root of another type passes all eighteen child
      // checks and then fails with ClassCastException instead of the missing-view message.
      return new FragmentBookDetailsBinding((ConstraintLayout) rootView, authorTextView,
          contentLayout, coverImageView, descriptionTextView, downloadProgressIndicator,
          fragmentDownloadButton, fragmentDownloadButtonTextView, fragmentDownloadProgressIndicator,
          loadingStateView, mainButton, mainButtonTextView, propertiesTextView, ratingTextView,
          readerTextView, seeAlsoRecyclerView, seeAlsoTitleLayout, titleTextView, toolbar);
    }
    // Runs only after a break, with id holding the first absent view's id. The thrown
    // NullPointerException carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
