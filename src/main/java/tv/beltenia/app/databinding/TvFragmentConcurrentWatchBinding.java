/*
 * Binds a screen with two buttons, close and watch, inside a FrameLayout root. The inflate
 * overloads build the layout and delegate to bind, which requires both button ids before
 * constructing the binding. The fields are final, so one binding always refers to the same two
 * buttons.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

public final class TvFragmentConcurrentWatchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button watchButton;

  public TvFragmentConcurrentWatchBinding(@NonNull FrameLayout rootView,
      @NonNull Button closeButton, @NonNull Button watchButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.watchButton = watchButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentConcurrentWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentConcurrentWatchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached, taking layout params from parent when one is passed. It is
    // attached only through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_fragment_concurrent_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentConcurrentWatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      // If the view under this id is not a Button, the implicit cast at this assignment throws
      // ClassCastException.
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.watchButton;
      Button watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      return new TvFragmentConcurrentWatchBinding((FrameLayout) rootView, closeButton, watchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name. For example, when closeButton
    // is absent its name is reported, because it is checked before watchButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
