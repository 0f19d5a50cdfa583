/*
 * Binds a payment screen under a FrameLayout root. It holds a title, an amount text, a QR image, a
 * content layout, a duplicate-transaction error layout with its own title, and a
 * TvLoadingStateView. bind demands all seven child ids and fails on the first missing one, so
 * every field of a returned binding is non-null. inflate only loads the layout and passes its root
 * to bind.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.tv.base.fragments.TvLoadingStateView;

public final class TvFragmentSitePaymentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A LinearLayout separate from contentLayout; both are required children of the layout.
   */
  @NonNull
  public final LinearLayout duplicateTransactionErrorLayout;

  @NonNull
  public final TextView duplicateTransactionErrorTitleTextView;

  /**
   * Typed as the app's TvLoadingStateView; a different view class under this id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TvLoadingStateView loadingStateView;

  @NonNull
  public final ImageView qrImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Arguments are positional. amountTextView, duplicateTransactionErrorTitleTextView and
   * titleTextView are all TextViews, and the two LinearLayouts share a type too, so the compiler
   * cannot catch a swap.
   */
  public TvFragmentSitePaymentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView amountTextView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout duplicateTransactionErrorLayout,
      @NonNull TextView duplicateTransactionErrorTitleTextView,
      @NonNull TvLoadingStateView loadingStateView, @NonNull ImageView qrImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.contentLayout = contentLayout;
    this.duplicateTransactionErrorLayout = duplicateTransactionErrorLayout;
    this.duplicateTransactionErrorTitleTextView = duplicateTransactionErrorTitleTextView;
    this.loadingStateView = loadingStateView;
    this.qrImageView = qrImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentSitePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentSitePaymentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; this keeps the return value the layout root while still letting
    // parent supply layout params.
    View root = inflater.inflate(R.layout.tv_fragment_site_payment, parent, false);
    if (attachToParent) {
      // parent is used directly here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentSitePaymentBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried alphabetically. A break leaves id set to the one that failed, so the message
    // after the block can name it.
    missingId: {
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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
      // A missing loadingStateView is reported even if qrImageView and titleTextView, checked
      // after it, are also missing.
      TvLoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      ImageView qrImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all seven non-null checks passed. The FrameLayout cast can still throw
      // if the root is another type.
      return new TvFragmentSitePaymentBinding((FrameLayout) rootView, amountTextView, contentLayout,
          duplicateTransactionErrorLayout, duplicateTransactionErrorTitleTextView, loadingStateView,
          qrImageView, titleTextView);
    }
    // getResourceName gives a readable resource name for the numeric id, and the exception is a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
