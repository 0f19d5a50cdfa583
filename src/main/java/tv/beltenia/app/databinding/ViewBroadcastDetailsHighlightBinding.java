package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import tv.beltenia.app.R$id;

/**
 * Binding for a highlight item in the broadcast details. Callers must inflate the view themselves,
 * because only bind is provided.
 */
public final class ViewBroadcastDetailsHighlightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clockImageView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ShapeableImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  private ViewBroadcastDetailsHighlightBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewBroadcastDetailsHighlightBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The clock icon, the duration, the thumbnail and the title are checked in that order. The
    // first one missing is the one named in the thrown exception.
    missingId: {
      id = R$id.clockImageView;
      ImageView clockImageView = ViewBindings.findChildViewById(rootView, id);
      if (clockImageView == null) {
        break missingId;
      }

      id = R$id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R$id.thumbnailImageView;
      ShapeableImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R$id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout root has to be of that type.
      return new ViewBroadcastDetailsHighlightBinding((ConstraintLayout) rootView, clockImageView,
          durationTextView, thumbnailImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
