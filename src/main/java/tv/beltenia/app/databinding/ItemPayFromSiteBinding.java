package tv.beltenia.app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import tv.beltenia.app.R;

/**
 * View binding for the item_pay_from_site layout. This class contains references to the views
 * within the layout.
 */
public final class ItemPayFromSiteBinding {
  public final Button openSiteButton;

  public final MaterialCardView rootView;

  public ItemPayFromSiteBinding(MaterialCardView rootView,
      Button openSiteButton) {
    this.rootView = rootView;
    this.openSiteButton = openSiteButton;
  }

  /**
   * No inflate method is generated here; the caller supplies an inflated card view.
   */
  public static ItemPayFromSiteBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.openSiteButton;
      Button openSiteButton = ViewBindings.findChildViewById(rootView, id);
      if (openSiteButton == null) {
        break missingId;
      }

      // The cast assumes the root is a MaterialCardView.
      return new ItemPayFromSiteBinding((MaterialCardView) rootView, openSiteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
