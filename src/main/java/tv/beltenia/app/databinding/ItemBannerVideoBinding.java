/*
 * Binds the banner video item layout, whose FrameLayout root holds a single SurfaceView. Both
 * inflate overloads hand the inflated tree to bind, which makes one lookup and throws with that
 * id's name if it returns null. Otherwise it returns a binding whose two fields are fixed for its
 * lifetime.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * View binding for the item_banner_video layout.
 */
public final class ItemBannerVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SurfaceView playerView;

  /**
   * Stores the root and the surface as passed, without any check.
   */
  public ItemBannerVideoBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the item root has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout parameters here; when attachToParent is true, addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_banner_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerVideoBinding bind(@NonNull View rootView) {
    int id;
    // With one child, the labeled block has a single exit, so any failure names R.id.playerView.
    missingId: {
      id = R.id.playerView;
      SurfaceView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the surface is found; another root type throws
      // ClassCastException.
      return new ItemBannerVideoBinding((FrameLayout) rootView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
