/*
 * Binds the view_loading_state layout onto a parent container, which becomes the binding's root.
 * inflate attaches the layout's content to parent and binds parent itself. bind requires nine
 * children in a fixed order, stores every one of them, and throws with the resource name of the
 * first one it cannot find.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;

/**
 * Holds the loading, error and empty-state views of a loading state view.
 */
public final class ViewLoadingStateBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; after inflate this is the parent container itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView errorDescriptionTextView;

  @NonNull
  public final TextView errorTitleTextView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView noContentImageView;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final TextView noContentTextView;

  @NonNull
  public final TextView noContentTitleTextView;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final ImageView smallRefreshButton;

  /**
   * Parameters follow the lookup order in bind, so the positional call there lines up with each
   * field.
   */
  public ViewLoadingStateBinding(@NonNull View rootView, @NonNull TextView errorDescriptionTextView,
      @NonNull TextView errorTitleTextView, @NonNull ProgressBar loadingProgressBar,
      @NonNull ImageView noContentImageView, @NonNull LinearLayout noContentLayout,
      @NonNull TextView noContentTextView, @NonNull TextView noContentTitleTextView,
      @NonNull Button refreshButton, @NonNull ImageView smallRefreshButton) {
    this.rootView = rootView;
    this.errorDescriptionTextView = errorDescriptionTextView;
    this.errorTitleTextView = errorTitleTextView;
    this.loadingProgressBar = loadingProgressBar;
    this.noContentImageView = noContentImageView;
    this.noContentLayout = noContentLayout;
    this.noContentTextView = noContentTextView;
    this.noContentTitleTextView = noContentTitleTextView;
    this.refreshButton = refreshButton;
    this.smallRefreshButton = smallRefreshButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingStateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check gives a null parent a NullPointerException naming the argument before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the content to parent. The returned view is
    // ignored since parent is bound directly.
    inflater.inflate(R.layout.view_loading_state, parent);
    // Binding parent rather than a returned child means the lookups search everything under
    // parent, including any children it held before inflation.
    return bind(parent);
  }

  @NonNull
  public static ViewLoadingStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves it naming the view that was not
      // found.
      id = R.id.errorDescriptionTextView;
      TextView errorDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.errorTitleTextView;
      TextView errorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleTextView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.noContentImageView;
      ImageView noContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (noContentImageView == null) {
        break missingId;
      }

      // noContentLayout is typed as a LinearLayout; a view of another class under this id throws
      // ClassCastException at this assignment rather than reaching the missing-view path.
      id = R.id.noContentLayout;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.noContentTextView;
      TextView noContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (noContentTextView == null) {
        break missingId;
      }

      id = R.id.noContentTitleTextView;
      TextView noContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noContentTitleTextView == null) {
        break missingId;
      }

      // refreshButton is a Button while smallRefreshButton is an ImageView. Both refresh controls
      // are required, so the layout must contain each of them.
      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.smallRefreshButton;
      ImageView smallRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (smallRefreshButton == null) {
        break missingId;
      }

      // No cast beyond View is applied to the root, so any container can host this layout if all
      // nine children are found under it.
      return new ViewLoadingStateBinding((View) rootView, errorDescriptionTextView,
          errorTitleTextView, loadingProgressBar, noContentImageView, noContentLayout,
          noContentTextView, noContentTitleTextView, refreshButton, smallRefreshButton);
    }
    // Example: if refreshButton alone is missing, seven lookups pass, the eighth breaks, and the
    // message ends in refreshButton's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
