/*
 * Binds a login screen whose single required child is a QR image inside a FrameLayout root.
 * inflate loads the layout and bind checks that the image exists. The binding then only stores and
 * exposes that ImageView and the root.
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

public final class TvFragmentLoginYandexBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView qrImageView;

  public TvFragmentLoginYandexBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView qrImageView) {
    this.rootView = rootView;
    this.qrImageView = qrImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentLoginYandexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentLoginYandexBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps the return value equal to the layout root. The view is attached
    // here only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tv_fragment_login_yandex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentLoginYandexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qrImageView;
      // If no child subtree of the root carries qrImageView, the block is left and the exception
      // names that id.
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout; otherwise this cast throws
      // ClassCastException.
      return new TvFragmentLoginYandexBinding((FrameLayout) rootView, qrImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
