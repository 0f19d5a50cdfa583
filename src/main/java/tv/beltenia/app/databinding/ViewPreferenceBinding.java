/*
 * Gives typed access to a preference row: a ConstraintLayout root with a title, a summary, a
 * badge, a SwitchCompat and a bottom divider. inflate builds R.layout.view_preference and
 * delegates to bind, which checks the five children in a fixed order and throws a
 * NullPointerException naming the first one absent. The fields are final, so a binding stays tied
 * to the one row it was built from.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 *  Class is responsible for wrapping of preference
 *  */
public final class ViewPreferenceBinding implements ViewBinding {
  /**
   * The row's top view; bind casts the given view to ConstraintLayout, so a layout whose top
   * element is of another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

    /**
     *  Holds the value of badge text view
     *  */
    @NonNull
    public final AppCompatTextView badgeTextView;

    /**
     *  Holds the value of bottom divider
     *  */
    @NonNull
    public final View bottomDivider;

    /**
     *  Holds the value of summary text view
     *  */
    @NonNull
    public final TextView summaryTextView;

    /**
     *  Holds the value of switch widget
     *  */
    @NonNull
    public final SwitchCompat switchWidget;

    /**
     *  Holds the value of title text view
     *  */
    @NonNull
    public final TextView titleTextView;

  public ViewPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeTextView, @NonNull View bottomDivider,
      @NonNull TextView summaryTextView, @NonNull SwitchCompat switchWidget,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
    this.bottomDivider = bottomDivider;
    this.summaryTextView = summaryTextView;
    this.switchWidget = switchWidget;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation against parent gives the root fitting layout params, yet the inflater never
   * attaches; addView does so afterwards only when attachToParent is true, and parent must then be
   * non-null.
   */
  @NonNull
  public static ViewPreferenceBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // badgeTextView is looked up first, so if several ids were absent the message would name
      // this one.
      id = R.id.badgeTextView;
      // Typed AppCompatTextView rather than TextView, so a plain TextView under this id would fail
      // the cast at this assignment.
      AppCompatTextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      // Declared as a plain View, so any view type under R.id.bottomDivider satisfies this lookup;
      // only its presence is checked.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.summaryTextView;
      TextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = R.id.switchWidget;
      // The SwitchCompat type is enforced by cast here, so a platform Switch under this id would
      // throw ClassCastException.
      SwitchCompat switchWidget = ViewBindings.findChildViewById(rootView, id);
      if (switchWidget == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast comes after all five children have been found, so a wrong root type is
      // reported only when the children are all present.
      return new ViewPreferenceBinding((ConstraintLayout) rootView, badgeTextView, bottomDivider,
          summaryTextView, switchWidget, titleTextView);
    }
    // Only reached after a break; id still holds the lookup that failed, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
