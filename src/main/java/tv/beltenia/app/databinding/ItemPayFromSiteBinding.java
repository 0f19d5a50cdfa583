/*
 * Keeps a reference to the single button inside a card-rooted list item layout. inflate builds the
 * item, with or without a parent. bind checks that the button exists and casts the root to a card.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import tv.beltenia.app.R;

/**
 * View binding for the item_pay_from_site layout. This class contains references to the views
 * within the layout.
 */
public final class ItemPayFromSiteBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  public final Button openSiteButton;

  /**
   * Arguments are stored without checks; bind guarantees both are non-null.
   */
  public ItemPayFromSiteBinding(@NonNull MaterialCardView rootView,
      @NonNull Button openSiteButton) {
    this.rootView = rootView;
    this.openSiteButton = openSiteButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayFromSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayFromSiteBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is deferred so that the returned view is the card itself rather than the parent.
    View root = inflater.inflate(R.layout.item_pay_from_site, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayFromSiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.openSiteButton;
      // The button is the only required child, so id holds its id if the lookup fails.
      Button openSiteButton = ViewBindings.findChildViewById(rootView, id);
      if (openSiteButton == null) {
        break missingId;
      }

      // The root view is cast to MaterialCardView; a layout with a different root type fails here
      // with ClassCastException.
      return new ItemPayFromSiteBinding((MaterialCardView) rootView, openSiteButton);
    }
    // The numeric id is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
