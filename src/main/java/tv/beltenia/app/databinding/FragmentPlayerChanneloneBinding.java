/*
 * Binds R.layout.fragment_player_channelone to typed fields for a loading state view, a toolbar
 * and a web view under a LinearLayout root. inflate builds the tree, and bind requires all three
 * ids, throwing a NullPointerException that names the first one missing. The web view field has
 * the app's own ChannelOnePlayerWebView type, so callers reach its members without a cast.
 */
package tv.beltenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.beltenia.app.R;
import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.player.fragments.ChannelOnePlayerWebView;

/**
 * Holds the player views for ChannelOnePlayerWebView with a loading state view and toolbar.
 */
public final class FragmentPlayerChanneloneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ChannelOnePlayerWebView webView;

  public FragmentPlayerChanneloneBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingStateView loadingStateView, @NonNull Toolbar toolbar,
      @NonNull ChannelOnePlayerWebView webView) {
    this.rootView = rootView;
    this.loadingStateView = loadingStateView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerChanneloneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerChanneloneBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false here means the root itself is returned; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_player_channelone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerChanneloneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run loading state, toolbar, web view; the first absent one is the id the error
      // names.
      id = R.id.loadingStateView;
      LoadingStateView loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      // If the layout declares another class under R.id.webView, this assignment throws
      // ClassCastException instead of the missing-view error.
      ChannelOnePlayerWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three views are found.
      return new FragmentPlayerChanneloneBinding((LinearLayout) rootView, loadingStateView, toolbar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
