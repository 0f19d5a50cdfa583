/*
 * Binds the view_broadcast_details_highlight layout: a ConstraintLayout root with a clock icon, a
 * duration label, a shaped thumbnail image and a title label. inflate builds the views and passes
 * the root to bind. bind resolves the four children by id in a fixed order and throws
 * NullPointerException with the resource name of the first one it cannot find. The public
 * constructor also lets callers assemble the binding directly from existing views.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R;

/**
 * View binding for the view_broadcast_details_highlight layout.
 */
public final class ViewBroadcastDetailsHighlightBinding implements ViewBinding {
  /**
   * Public final field; getRoot returns the same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView clockImageView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ShapeableImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Public and unchecked at runtime, so the caller is responsible for passing views from the same
   * layout.
   */
  public ViewBroadcastDetailsHighlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clockImageView, @NonNull TextView durationTextView,
      @NonNull ShapeableImageView thumbnailImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.clockImageView = clockImageView;
    this.durationTextView = durationTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBroadcastDetailsHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are created for the root until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBroadcastDetailsHighlightBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind receives the ConstraintLayout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_broadcast_details_highlight, parent, false);
    if (attachToParent) {
      // A null parent throws here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBroadcastDetailsHighlightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is clock, duration, thumbnail, title; with duration and title both absent,
      // the message names durationTextView.
      id = R.id.clockImageView;
      ImageView clockImageView = ViewBindings.findChildViewById(rootView, id);
      if (clockImageView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      // Typed as ShapeableImageView, so the assignment fails with ClassCastException if the view
      // at this id is a plain ImageView.
      ShapeableImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewBroadcastDetailsHighlightBinding((ConstraintLayout) rootView, clockImageView,
          durationTextView, thumbnailImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
