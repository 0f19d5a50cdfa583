/*
 * Exposes the broadcast details hint layout as a binding: a FrameLayout root with a divider, a
 * show button and a text view. The static inflate methods create the tree, and bind resolves each
 * child by id, stopping at the first one not found; each binding holds the views it was given, and
 * getRoot returns the root passed in.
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

import tv.beltenia.app.R;

/** Класс для взаимодействия с элементами вью. */
public final class ViewBroadcastDetailsHintBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull public final View dividerView;
  @NonNull public final TextView showButton;
  @NonNull public final TextView textView;

  public ViewBroadcastDetailsHintBinding(@NonNull FrameLayout rootView, @NonNull View dividerView,
      @NonNull TextView showButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.showButton = showButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBroadcastDetailsHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBroadcastDetailsHintBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_broadcast_details_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBroadcastDetailsHintBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump past the return to the error code below, leaving id
    // set to the id that was not found.
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.showButton;
      TextView showButton = ViewBindings.findChildViewById(rootView, id);
      if (showButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The constructor takes the views by position in the same order they were found: divider,
      // show button, then text; the two TextViews share a type, so swapping them would still
      // compile but bind the wrong views.
      return new ViewBroadcastDetailsHintBinding((FrameLayout) rootView, dividerView, showButton,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
