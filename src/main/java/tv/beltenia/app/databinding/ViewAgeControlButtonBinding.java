/*
 * Binds the age control button layout, whose FrameLayout root holds a radio button, a title and a
 * subtitle. Callers get an instance from inflate, which inflates the layout resource and delegates
 * to bind, or from bind directly on an existing tree. bind finds the three children in a fixed
 * order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/** Класс для взаимодействия с элементами вью. */
public final class ViewAgeControlButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull public final RadioButton radioButton;
  @NonNull public final TextView subtitleTextView;
  @NonNull public final TextView titleTextView;

  public ViewAgeControlButtonBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton radioButton, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgeControlButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout attributes from the XML are not turned into layout
    // params, because LayoutInflater has no parent to create them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgeControlButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_age_control_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgeControlButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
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

      // The cast requires the passed root to be a FrameLayout; any other view type fails here with
      // ClassCastException, after all children were already found.
      return new ViewAgeControlButtonBinding((FrameLayout) rootView, radioButton, subtitleTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
