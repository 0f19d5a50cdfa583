/*
 * Keeps direct references to the views of the feedback screen layout, so callers skip repeated
 * lookups. inflate builds the hierarchy from the layout resource, optionally adds it to a parent,
 * and then hands it to bind. bind also works on an already inflated view. It finds each required
 * child by id and fails with the missing id's resource name if any of the six is absent.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import tv.beltenia.app.R;

/**
 * View binding for the fragment_feedback layout. This class contains references to the views
 * within the layout and handles the inflation of the view.
 */
public final class FragmentFeedbackBinding implements ViewBinding {
  public final LinearLayout contentLayout;

  public final AppCompatEditText messageEditText;

  public final TextInputLayout messageTextInputLayout;

  public final ProgressBar progressBar;

  public final Button sendButton;

  public final Toolbar toolbar;

  /**
   * bind casts the given view to FrameLayout, so a layout whose root is another type fails with
   * ClassCastException.
   */
  public final FrameLayout rootView;

  /**
   * References are stored as given, without checks; bind only calls this after confirming that
   * every child is non-null.
   */
  public FragmentFeedbackBinding(FrameLayout rootView,
      LinearLayout contentLayout, AppCompatEditText messageEditText,
      TextInputLayout messageTextInputLayout, ProgressBar progressBar,
      Button sendButton, Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.messageEditText = messageEditText;
    this.messageTextInputLayout = messageTextInputLayout;
    this.progressBar = progressBar;
    this.sendButton = sendButton;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentFeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent's layout params apply while
    // still returning the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // Adding the view here, rather than through inflate, keeps root as the inflated view that bind
    // needs; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFeedbackBinding bind(View rootView) {
    // Declared outside the labeled block so the failure path can still report whichever id was
    // being looked up when the break happened.
    int id;
    // Each lookup breaks out of this block at the first missing view; falling through to the
    // return means every view was found.
    missingId: {
      id = R.id.contentLayout;
      // findChildViewById searches the descendants of rootView for a view with this id.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      AppCompatEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.messageTextInputLayout;
      TextInputLayout messageTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageTextInputLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded, so every argument is non-null.
      return new FragmentFeedbackBinding((FrameLayout) rootView, contentLayout, messageEditText,
          messageTextInputLayout, progressBar, sendButton, toolbar);
    }
    // getResourceName turns the numeric id of the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException instead of a null field; for example, if
    // sendButton is absent, the first four lookups pass and the message names the sendButton id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
