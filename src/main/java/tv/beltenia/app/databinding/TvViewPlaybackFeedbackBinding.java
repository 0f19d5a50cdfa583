/*
 * Holds the views of the playback feedback layout, a LinearLayout root with an icon image and a
 * text view, in final public fields. Both inflate overloads create the view tree from the layout
 * resource and pass it to bind, which looks up each child by id and calls the constructor only
 * after both are found, so a binding returned by bind has every field set. Callers read the fields
 * and getRoot afterwards; the static methods keep no state between calls.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.tv.player.views.TvPlaybackFeedbackView;

/** Класс для взаимодействия с элементами вью {@link TvPlaybackFeedbackView}. */
public final class TvViewPlaybackFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull public final ImageView feedbackIconImageView;
  @NonNull public final TextView feedbackTextView;

  public TvViewPlaybackFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView feedbackIconImageView, @NonNull TextView feedbackTextView) {
    this.rootView = rootView;
    this.feedbackIconImageView = feedbackIconImageView;
    this.feedbackTextView = feedbackTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvViewPlaybackFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewPlaybackFeedbackBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, because with attachment it would return the
    // parent rather than the new root and bind would search the wrong view; the parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.tv_view_playback_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvViewPlaybackFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedbackIconImageView;
      ImageView feedbackIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIconImageView == null) {
        break missingId;
      }

      id = R.id.feedbackTextView;
      TextView feedbackTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTextView == null) {
        break missingId;
      }

      return new TvViewPlaybackFeedbackBinding((LinearLayout) rootView, feedbackIconImageView,
          feedbackTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
