/*
 * Binds the view_subscription_product layout, a FrameLayout root with a price TextView and a
 * purchase Button. inflate builds the layout, and bind resolves both views by id or throws on the
 * first that is absent.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Binds a subscription product.
 */
public final class ViewSubscriptionProductBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView priceTextView;

  /**
   * bind assigns the lookup to Button, so the layout needs a Button or a subclass under this id.
   */
  @NonNull
  public final Button purchaseButton;

  public ViewSubscriptionProductBinding(@NonNull FrameLayout rootView,
      @NonNull TextView priceTextView, @NonNull Button purchaseButton) {
    this.rootView = rootView;
    this.priceTextView = priceTextView;
    this.purchaseButton = purchaseButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionProductBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the product root. addView attaches it only on
    // request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_subscription_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionProductBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so a break leaves it naming the missing view.
    // priceTextView is checked before purchaseButton, so it is reported first when both are
    // absent.
    int id;
    missingId: {
      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      return new ViewSubscriptionProductBinding((FrameLayout) rootView, priceTextView,
          purchaseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
