/*
 * Wraps the item_platform_availability layout: inflate builds the tree under a FrameLayout root
 * and bind looks up a description text, an icon image and a name text. It stores all three, or
 * throws for the first id not found.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

public final class ItemPlatformAvailabilityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView nameTextView;

  /**
   * Stores the references unchecked; bind provides views found below one root.
   */
  public ItemPlatformAvailabilityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView iconImageView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlatformAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlatformAvailabilityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; attaching is done below only when requested, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_platform_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlatformAvailabilityBinding bind(@NonNull View rootView) {
    int id;
    // The search order is description, icon, name; id tracks the current one so the exception can
    // name it, e.g. an absent iconImageView is reported even if nameTextView is also absent.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout makes this cast throw.
      return new ItemPlatformAvailabilityBinding((FrameLayout) rootView, descriptionTextView,
          iconImageView, nameTextView);
    }
    // The name is resolved from the root's resources in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
