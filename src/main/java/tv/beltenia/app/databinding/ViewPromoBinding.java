package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Views of the promo block: the promo image, its close button and a progress bar.
 */
public final class ViewPromoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeButtonImage;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout promoLayout;

  public ViewPromoBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButtonImage,
      @NonNull ImageView contentImage, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout promoLayout) {
    this.rootView = rootView;
    this.closeButtonImage = closeButtonImage;
    this.contentImage = contentImage;
    this.progressBar = progressBar;
    this.promoLayout = promoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPromoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPromoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButtonImage;
      ImageView closeButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonImage == null) {
        break missingId;
      }

      id = R.id.contentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.promoLayout;
      FrameLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      return new ViewPromoBinding((FrameLayout) rootView, closeButtonImage, contentImage,
          progressBar, promoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
