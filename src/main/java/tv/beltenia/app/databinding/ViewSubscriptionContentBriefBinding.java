/*
 * Binds the view_subscription_content_brief layout, a FrameLayout root with two required TextViews
 * for a count and a name. inflate builds the layout and bind resolves both children by id,
 * throwing if either is absent.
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

/**
 * Binds a brief content line.
 */
public final class ViewSubscriptionContentBriefBinding implements ViewBinding {
  /**
   * The root must be a FrameLayout because bind casts it to that type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView nameTextView;

  public ViewSubscriptionContentBriefBinding(@NonNull FrameLayout rootView,
      @NonNull TextView countTextView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionContentBriefBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionContentBriefBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate returns the layout root because attachToRoot is false. A true attachToParent then
    // calls addView on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.view_subscription_content_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionContentBriefBinding bind(@NonNull View rootView) {
    // countTextView is checked first. If both views are missing, the exception names
    // countTextView, since id still holds its value when the block is left.
    int id;
    missingId: {
      id = R.id.countTextView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new ViewSubscriptionContentBriefBinding((FrameLayout) rootView, countTextView,
          nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
