/*
 * Wraps the item_home_telecast layout: inflate creates the tree and hands the root to bind. bind
 * requires four views below it, a description text, a recycler list, a title row and a title text,
 * and stores them alongside the LinearLayout root. Both inflate overloads end in bind, so a
 * missing id or a root of another type stops creation with an exception.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * View binding for the item_home_telecast layout.
 */
public final class ItemHomeTelecastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Assigns the views as given without checking them; bind supplies views found below a single
   * root.
   */
  public ItemHomeTelecastBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTelecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTelecastBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The false flag keeps the inflater from attaching; the explicit addView below does it only
    // when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_home_telecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTelecastBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, descriptionTextView first, and id holds the one just tried, so
    // the break target can report it.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException instead of returning if rootView is not a LinearLayout.
      return new ItemHomeTelecastBinding((LinearLayout) rootView, descriptionTextView, recyclerView,
          titleLayout, titleTextView);
    }
    // For example, a layout with every view but recyclerView stops at the second lookup, and the
    // message names recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
