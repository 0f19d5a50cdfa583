/*
 * Binds the three text views of the purchase layout, for order id, sku and time, under a
 * FrameLayout root. inflate builds R.layout.view_purchase and passes it to bind, which requires
 * all three ids to be present and otherwise throws a NullPointerException naming the first one
 * absent.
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
 *  Class is responsible for wrapping of purchase
 *  */
public final class ViewPurchaseBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting its argument, so that view must be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

    /**
     *  Holds the value of order id text view
     *  */
    @NonNull
    public final TextView orderIdTextView;

    /**
     *  Holds the value of sku text view
     *  */
    @NonNull
    public final TextView skuTextView;

    /**
     *  Holds the value of time text view
     *  */
    @NonNull
    public final TextView timeTextView;

  /**
   * Stores the references without checks; instances built by bind already have every reference
   * non-null.
   */
  public ViewPurchaseBinding(@NonNull FrameLayout rootView, @NonNull TextView orderIdTextView,
      @NonNull TextView skuTextView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.orderIdTextView = orderIdTextView;
    this.skuTextView = skuTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; addView does it afterwards when attachToParent is true,
   * and parent must then not be null.
   */
  @NonNull
  public static ViewPurchaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks orderIdTextView, then skuTextView, then timeTextView; if only the last were absent, two
   * lookups would succeed and the third would throw with timeTextView's name.
   */
  @NonNull
  public static ViewPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.orderIdTextView;
      TextView orderIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTextView == null) {
        break missingId;
      }

      id = R.id.skuTextView;
      TextView skuTextView = ViewBindings.findChildViewById(rootView, id);
      if (skuTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view, so no field of the result is null.
      return new ViewPurchaseBinding((FrameLayout) rootView, orderIdTextView, skuTextView,
          timeTextView);
    }
    // getResourceName converts the numeric id left by the break into its full resource name, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
