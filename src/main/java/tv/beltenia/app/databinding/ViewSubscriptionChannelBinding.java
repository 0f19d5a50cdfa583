/*
 * Wraps the view_subscription_channel layout, a FrameLayout root holding one required logo
 * ImageView, which bind resolves by id or reports as missing.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Binds a single-view channel item.
 */
public final class ViewSubscriptionChannelBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's root element must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  public ViewSubscriptionChannelBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView logoImageView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionChannelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, and addView attaches it only when
    // requested. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_subscription_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionChannelBinding bind(@NonNull View rootView) {
    // The only lookup is logoImageView. If it is absent, id keeps its value and the code after the
    // block throws with that resource name.
    int id;
    missingId: {
      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      return new ViewSubscriptionChannelBinding((FrameLayout) rootView, logoImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
