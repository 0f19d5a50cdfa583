/*
 * Binds the full serial details screen: title, subtitle and description texts, an adult-content
 * title and details pair, a layout named drugHarmful and a properties table, all under a
 * LinearLayout root. bind looks up the seven child ids in alphabetical order and stops at the
 * first missing one. Only when all are found does it call the constructor, which stores them.
 * inflate always routes through bind, so both creation paths enforce the same checks.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Holds the views of the full serial details screen.
 */
public final class TvFragmentFullSerialDetailsBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView adultDetailsTextView;

  @NonNull
  public final TextView adultTitleTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout drugHarmfulLinearLayout;

  @NonNull
  public final TableLayout propertiesTableLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Arguments are positional and five of them are TextViews, so anyone building a binding by hand
   * must keep this order or the texts get mixed up.
   */
  public TvFragmentFullSerialDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adultDetailsTextView, @NonNull TextView adultTitleTextView,
      @NonNull TextView descriptionTextView, @NonNull LinearLayout drugHarmfulLinearLayout,
      @NonNull TableLayout propertiesTableLayout, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.adultDetailsTextView = adultDetailsTextView;
    this.adultTitleTextView = adultTitleTextView;
    this.descriptionTextView = descriptionTextView;
    this.drugHarmfulLinearLayout = drugHarmfulLinearLayout;
    this.propertiesTableLayout = propertiesTableLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentFullSerialDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentFullSerialDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; this keeps the return value the layout root while parent
    // supplies layout params.
    View root = inflater.inflate(R.layout.tv_fragment_full_serial_details, parent, false);
    if (attachToParent) {
      // Called on parent directly, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentFullSerialDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so after a break id identifies exactly the view
    // that was not found.
    missingId: {
      id = R.id.adultDetailsTextView;
      // Null here means no child subtree carries this id, and the branch below leaves the block.
      TextView adultDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (adultDetailsTextView == null) {
        break missingId;
      }

      id = R.id.adultTitleTextView;
      TextView adultTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (adultTitleTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.drugHarmfulLinearLayout;
      LinearLayout drugHarmfulLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (drugHarmfulLinearLayout == null) {
        break missingId;
      }

      id = R.id.propertiesTableLayout;
      TableLayout propertiesTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (propertiesTableLayout == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null, so no field of the new binding is
      // null.
      return new TvFragmentFullSerialDetailsBinding((LinearLayout) rootView, adultDetailsTextView,
          adultTitleTextView, descriptionTextView, drugHarmfulLinearLayout, propertiesTableLayout,
          subtitleTextView, titleTextView);
    }
    // The message uses the id left by the failed lookup. For example, a layout lacking both
    // descriptionTextView and titleTextView reports descriptionTextView, because it is searched
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
