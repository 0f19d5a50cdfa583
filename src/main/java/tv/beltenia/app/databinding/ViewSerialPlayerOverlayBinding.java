/*
 * Binds the serial player overlay views, a content layout, a recycler view, a loading state view,
 * a recommendations text view and a close button, that are inflated directly into a caller's
 * ViewGroup. inflate attaches R.layout.view_serial_player_overlay to the given parent and then
 * binds on that parent, so the binding's root is the parent itself rather than a new view. bind
 * finds the five children by id in order and throws a NullPointerException naming the first one
 * absent.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.serials.views.SerialPlayerOverlayView;

/**
 *  Class is responsible for wrapping of serial player overlay
 *  */
public final class ViewSerialPlayerOverlayBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is the view bind was given, which for inflate is the caller's
   * parent.
   */
  @NonNull
  public final View rootView;

    /**
     *  Holds the value of content layout
     *  */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     *  Holds the value of items recycler view
     *  */
    @NonNull
    public final RecyclerView itemsRecyclerView;

    /**
     *  Holds the value of loading state view
     *  */
    @NonNull
    public final LoadingStateView loadingStateView;

    /**
     *  Holds the value of recommendations text view
     *  */
    @NonNull
    public final TextView recommendationsTextView;

  /**
   * Sits after the commented fields and is the constructor's last parameter, although bind looks
   * it up first.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Stores references as given; the close button comes last here, so direct callers must follow
   * this order, not the lookup order.
   */
  public ViewSerialPlayerOverlayBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView itemsRecyclerView, @NonNull LoadingStateView loadingStateView,
      @NonNull TextView recommendationsTextView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.itemsRecyclerView = itemsRecyclerView;
    this.loadingStateView = loadingStateView;
    this.recommendationsTextView = recommendationsTextView;
    this.closeButton = closeButton;
  }

  /**
   * Returns the parent used in inflate, not a view created by this class, so removing the root
   * would remove the caller's container.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists: the content always goes into parent, with no attach choice
   * and no parentless overload.
   */
  @NonNull
  public static ViewSerialPlayerOverlayBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checks parent at run time despite the annotation, failing fast with the message "parent"
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the inflated content to parent as part
    // of the call.
    inflater.inflate(R.layout.view_serial_player_overlay, parent);
    // Binds on parent, so the searches cover everything under parent, including views that were
    // there before this inflate.
    return bind(parent);
  }

  @NonNull
  public static ViewSerialPlayerOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // closeButton is checked first, so if several ids were absent the message would name it.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.recommendationsTextView;
      TextView recommendationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsTextView == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so unlike bindings with FrameLayout or LinearLayout
      // roots no particular root type is required.
      return new ViewSerialPlayerOverlayBinding((View) rootView, contentLayout, itemsRecyclerView,
          loadingStateView, recommendationsTextView, closeButton);
    }
    // Reached only through a break; id names the failed lookup for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
