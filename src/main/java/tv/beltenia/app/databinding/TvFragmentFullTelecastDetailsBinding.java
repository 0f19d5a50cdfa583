/*
 * Binds the full telecast details screen: title, subtitle, time and description texts plus a
 * properties table, inside a LinearLayout root. The constructor only stores references; the layout
 * is checked in bind. bind looks up each of the five ids and fails with the name of the first
 * missing one. Both inflate variants go through bind, so this check runs however the binding is
 * made.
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

public final class TvFragmentFullTelecastDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TableLayout propertiesTableLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Four of the five children are TextViews passed by position, so the argument order here must
   * match the one used in bind.
   */
  public TvFragmentFullTelecastDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TableLayout propertiesTableLayout,
      @NonNull TextView subtitleTextView, @NonNull TextView timeTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.propertiesTableLayout = propertiesTableLayout;
    this.subtitleTextView = subtitleTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentFullTelecastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentFullTelecastDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false in every case, so inflate returns the layout root itself; the parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.tv_fragment_full_telecast_details, parent, false);
    if (attachToParent) {
      // This line throws if parent is null, so attachToParent true must come with a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentFullTelecastDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. A break skips the return and falls through to the throw below, carrying the
    // id that was being searched.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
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

      id = R.id.timeTextView;
      // timeTextView is a required child; a layout without it fails here even if the other views
      // exist.
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root cast can still throw if the
      // layout's top element is not a LinearLayout.
      return new TvFragmentFullTelecastDetailsBinding((LinearLayout) rootView, descriptionTextView,
          propertiesTableLayout, subtitleTextView, timeTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout that has descriptionTextView but lacks propertiesTableLayout reports
    // propertiesTableLayout's resource name, since descriptionTextView is checked just before it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
