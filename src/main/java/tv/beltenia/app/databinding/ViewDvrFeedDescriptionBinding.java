/*
 * Binds the view_dvr_feed_description layout, a LinearLayout root with an info banner text and a
 * close button image. inflate creates the tree, and bind finds the close button and then the text
 * before constructing the binding.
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

/**
 * Holds the root and its two banner views, found by bind, in final public fields.
 */
public final class ViewDvrFeedDescriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull public final ImageView infoBannerCloseButton;
  @NonNull public final TextView infoBannerTextView;

  public ViewDvrFeedDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView infoBannerCloseButton, @NonNull TextView infoBannerTextView) {
    this.rootView = rootView;
    this.infoBannerCloseButton = infoBannerCloseButton;
    this.infoBannerTextView = infoBannerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDvrFeedDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDvrFeedDescriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the LinearLayout root itself rather than the parent, so the cast in
    // bind sees the right view.
    View root = inflater.inflate(R.layout.view_dvr_feed_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDvrFeedDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Example: if infoBannerCloseButton is found but infoBannerTextView is not, the break leaves
    // id at R.id.infoBannerTextView and the exception names it.
    missingId: {
      id = R.id.infoBannerCloseButton;
      ImageView infoBannerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (infoBannerCloseButton == null) {
        break missingId;
      }

      id = R.id.infoBannerTextView;
      TextView infoBannerTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoBannerTextView == null) {
        break missingId;
      }

      return new ViewDvrFeedDescriptionBinding((LinearLayout) rootView, infoBannerCloseButton,
          infoBannerTextView);
    }
    // getResourceName renders the id as its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
