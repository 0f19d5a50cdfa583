/*
 * Wraps the item_serial_episode layout: inflate builds the tree under a FrameLayout root and bind
 * resolves the same eight ids as ItemSerialDetailEpisodeBinding, in the same order and with the
 * same types. The two differ only in the layout resource they inflate. Creation stops with an
 * exception at the first id not found, so every instance made by bind holds all eight views.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import tv.beltenia.app.R;

public final class ItemSerialEpisodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView accessLabelTextView;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ShapeableImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Takes the root and eight views in field order and assigns them without checks.
   */
  public ItemSerialEpisodeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accessLabelTextView, @NonNull TextView detailsTextView,
      @NonNull TextView durationTextView, @NonNull TextView numberTextView,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView subtitleTextView,
      @NonNull ShapeableImageView thumbnailImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.accessLabelTextView = accessLabelTextView;
    this.detailsTextView = detailsTextView;
    this.durationTextView = durationTextView;
    this.numberTextView = numberTextView;
    this.progressBar = progressBar;
    this.subtitleTextView = subtitleTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSerialEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSerialEpisodeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation is unattached; the addView below runs only on request and then requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.item_serial_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSerialEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the break path knows which view was absent;
    // the order runs from accessLabelTextView to titleTextView.
    missingId: {
      id = R.id.accessLabelTextView;
      TextView accessLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (accessLabelTextView == null) {
        break missingId;
      }

      id = R.id.detailsTextView;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.numberTextView;
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A view under this id that is not a LinearProgressIndicator throws ClassCastException at
      // assignment, not a missing-view error.
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      // The thumbnail likewise must be a ShapeableImageView.
      ShapeableImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws.
      return new ItemSerialEpisodeBinding((FrameLayout) rootView, accessLabelTextView,
          detailsTextView, durationTextView, numberTextView, progressBar, subtitleTextView,
          thumbnailImageView, titleTextView);
    }
    // E.g. if only titleTextView is absent, seven lookups succeed and the eighth breaks, so the
    // message names titleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
