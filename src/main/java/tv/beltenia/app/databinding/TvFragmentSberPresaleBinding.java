/*
 * Gives typed access to the views of the tv_fragment_sber_presale layout: a FrameLayout root with
 * buy and cancel buttons and a description text. inflate creates the layout unattached and adds it
 * to the parent only when asked. bind then looks up the three children and throws with the name of
 * the first missing id.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

public final class TvFragmentSberPresaleBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final Button buyButton;

  public final Button cancelButton;

  public final TextView descriptionTextView;

  public TvFragmentSberPresaleBinding(FrameLayout rootView, Button buyButton,
      Button cancelButton, TextView descriptionTextView) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TvFragmentSberPresaleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_fragment_sber_presale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TvFragmentSberPresaleBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order buyButton, cancelButton, descriptionTextView, so when several are
    // missing only the first one is reported.
    missingId: {
      id = R.id.buyButton;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a FrameLayout or the cast
      // throws.
      return new TvFragmentSberPresaleBinding((FrameLayout) rootView, buyButton, cancelButton,
          descriptionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
