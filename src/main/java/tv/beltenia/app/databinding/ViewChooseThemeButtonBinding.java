/*
 * Binds the theme choice button layout, a LinearLayout root with an icon image, a radio button and
 * a title text. inflate creates the tree, and bind looks the three children up by id before
 * building the instance, throwing if any is missing.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/** Класс для взаимодействия с элементами вью. */
public final class ViewChooseThemeButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * radioButton is declared before iconImageView and titleTextView, and the constructor follows
   * this field order.
   */
  @NonNull public final RadioButton radioButton;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  public ViewChooseThemeButtonBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButton, @NonNull ImageView iconImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseThemeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseThemeButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's LinearLayout root; attaching
    // happens on the next lines when requested.
    View root = inflater.inflate(R.layout.view_choose_theme_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseThemeButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bind searches in id name order, icon first, while the constructor takes radioButton first;
      // the two orders meet only in the final call.
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Arguments are reordered here to the constructor's order: radioButton, then iconImageView,
      // then titleTextView.
      return new ViewChooseThemeButtonBinding((LinearLayout) rootView, radioButton, iconImageView,
          titleTextView);
    }
    // Example: if radioButton is missing, id is R.id.radioButton because the icon was already
    // found and titleTextView was not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
