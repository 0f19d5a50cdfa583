/*
 * Gives typed access to the views of the tv_fragment_sber_payment layout: a FrameLayout root
 * holding amount, billing id and description text, a QR image, a content layout, a duplicate
 * transaction error block and a TvLoadingStateView. inflate builds the layout, attaches it to the
 * parent only when asked, and hands the root to bind. bind finds each required child by id and
 * either returns the binding or throws, naming the first missing view. A binding returned by bind
 * holds a view in every field, and each field is set once in the constructor.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.tv.base.fragments.TvLoadingStateView;

public final class TvFragmentSberPaymentBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView amountTextView;

  public final TextView billingIdTextView;

  public final LinearLayout contentLayout;

  public final TextView descriptionTextView;

  public final LinearLayout duplicateTransactionErrorLayout;

  public final TextView duplicateTransactionErrorTitleTextView;

  public final TvLoadingStateView loadingStateView;

  public final ImageView qrImageView;

  public TvFragmentSberPaymentBinding(FrameLayout rootView,
      TextView amountTextView, TextView billingIdTextView,
      LinearLayout contentLayout, TextView descriptionTextView,
      LinearLayout duplicateTransactionErrorLayout,
      TextView duplicateTransactionErrorTitleTextView,
      TvLoadingStateView loadingStateView, ImageView qrImageView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.billingIdTextView = billingIdTextView;
    this.contentLayout = contentLayout;
    this.descriptionTextView = descriptionTextView;
    this.duplicateTransactionErrorLayout = duplicateTransactionErrorLayout;
    this.duplicateTransactionErrorTitleTextView = duplicateTransactionErrorTitleTextView;
    this.loadingStateView = loadingStateView;
    this.qrImageView = qrImageView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TvFragmentSberPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated view itself rather than the parent,
    // while still using the parent for layout params. Attaching is then done by hand, so bind
    // always receives the layout root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.tv_fragment_sber_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TvFragmentSberPaymentBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this labeled block with id still holding the
    // failing id, which skips the constructor. For example, if only qrImageView is missing, the
    // first seven lookups succeed, id ends as R.id.qrImageView, and the exception below names that
    // resource.
    missingId: {
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.billingIdTextView;
      TextView billingIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (billingIdTextView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.duplicateTransactionErrorLayout;
      LinearLayout duplicateTransactionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (duplicateTransactionErrorLayout == null) {
        break missingId;
      }

      id = R.id.duplicateTransactionErrorTitleTextView;
      TextView duplicateTransactionErrorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (duplicateTransactionErrorTitleTextView == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      TvLoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with ClassCastException.
      return new TvFragmentSberPaymentBinding((FrameLayout) rootView, amountTextView,
          billingIdTextView, contentLayout, descriptionTextView, duplicateTransactionErrorLayout,
          duplicateTransactionErrorTitleTextView, loadingStateView, qrImageView);
    }
    // getResourceName turns the int id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
