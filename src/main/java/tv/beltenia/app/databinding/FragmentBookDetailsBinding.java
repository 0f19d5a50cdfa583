package tv.beltenia.app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Binding for the book details screen. It takes eighteen views plus the root, and the constructor
 * order must match the call that builds it.
 */
public final class FragmentBookDetailsBinding {
  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * There are two separate progress indicators: this one belongs with the main download flow, and
   * fragmentDownloadProgressIndicator belongs with the fragment download button.
   */
  @NonNull
  public final CircularProgressIndicator downloadProgressIndicator;

  /**
   * This button is a FrameLayout, so its label and progress come from the separate text view and
   * indicator fields below.
   */
  @NonNull
  public final FrameLayout fragmentDownloadButton;

  @NonNull
  public final TextView fragmentDownloadButtonTextView;

  @NonNull
  public final CircularProgressIndicator fragmentDownloadProgressIndicator;

  /**
   * The loading state view is a sibling of contentLayout, so showing one and hiding the other is
   * the caller's job.
   */
  @NonNull
  public final LoadingStateView loadingStateView;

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

  @NonNull
  public final RecyclerView seeAlsoRecyclerView;

  @NonNull
  public final LinearLayout seeAlsoTitleLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Several parameters share a type, such as TextView, FrameLayout and CircularProgressIndicator.
   * Swapping two of them still compiles but binds the wrong views.
   */
  public FragmentBookDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorTextView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView coverImageView, @NonNull TextView descriptionTextView,
      @NonNull CircularProgressIndicator downloadProgressIndicator,
      @NonNull FrameLayout fragmentDownloadButton,
      @NonNull TextView fragmentDownloadButtonTextView,
      @NonNull CircularProgressIndicator fragmentDownloadProgressIndicator,
      @NonNull LoadingStateView loadingStateView, @NonNull FrameLayout mainButton,
      @NonNull TextView mainButtonTextView, @NonNull TextView propertiesTextView,
      @NonNull TextView ratingTextView, @NonNull TextView readerTextView,
      @NonNull RecyclerView seeAlsoRecyclerView, @NonNull LinearLayout seeAlsoTitleLayout,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar) {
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
}
