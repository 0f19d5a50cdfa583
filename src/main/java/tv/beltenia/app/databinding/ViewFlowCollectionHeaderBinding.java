/*
 * Wraps the view_flow_collection_header layout, a FrameLayout root with a description text and a
 * title text. inflate creates the root unattached, attaches it to parent only on request, and
 * passes it to bind. bind finds the description and then the title, and throws with the resource
 * name of the first one it cannot find.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;

public final class ViewFlowCollectionHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView flowHeaderDescription;

  @NonNull
  public final TextView flowHeaderTitle;

  /**
   * The constructor takes the description before the title, the same order in which bind looks
   * them up.
   */
  public ViewFlowCollectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView flowHeaderDescription, @NonNull TextView flowHeaderTitle) {
    this.rootView = rootView;
    this.flowHeaderDescription = flowHeaderDescription;
    this.flowHeaderTitle = flowHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlowCollectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a container and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlowCollectionHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent here only provides layout params; attachment is done separately so the returned root
    // is always the inflated view.
    View root = inflater.inflate(R.layout.view_flow_collection_header, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlowCollectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, the error path reports this exact
      // view.
      id = R.id.flowHeaderDescription;
      TextView flowHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (flowHeaderDescription == null) {
        break missingId;
      }

      id = R.id.flowHeaderTitle;
      TextView flowHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (flowHeaderTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a non-FrameLayout root fails with ClassCastException only
      // after both text views were found.
      return new ViewFlowCollectionHeaderBinding((FrameLayout) rootView, flowHeaderDescription,
          flowHeaderTitle);
    }
    // Example: if flowHeaderTitle is missing, the description lookup passes, id is
    // R.id.flowHeaderTitle, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
