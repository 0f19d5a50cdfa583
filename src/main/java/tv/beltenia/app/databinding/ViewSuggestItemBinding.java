/*
 * Binds the view_suggest_item layout, a FrameLayout root with an arrow ImageView and a text view.
 * inflate builds the layout, and bind either returns both children or throws naming the first
 * absent id.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

/**
 * Binds a search suggestion.
 */
public final class ViewSuggestItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Although named arrowButton, this reference is typed as ImageView, and bind requires the layout
   * entry to be one.
   */
  @NonNull
  public final ImageView arrowButton;

  @NonNull
  public final TextView textView;

  public ViewSuggestItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.arrowButton = arrowButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuggestItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate returns the item root because attachToRoot is false. Attaching is done by addView,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_suggest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuggestItemBinding bind(@NonNull View rootView) {
    int id;
    // arrowButton is resolved before textView. If both are missing, id holds the arrowButton id
    // when the block is left, so that one is named.
    missingId: {
      id = R.id.arrowButton;
      ImageView arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewSuggestItemBinding((FrameLayout) rootView, arrowButton, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
