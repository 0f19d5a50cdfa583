package tv.beltenia.app.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import tv.beltenia.app.base.views.LoadingStateView;
import tv.beltenia.app.player.fragments.ChannelOnePlayerWebView;

/**
 * Holds the player views for ChannelOnePlayerWebView with a loading state view and toolbar. The
 * rootView argument is not stored.
 */
public final class FragmentPlayerChanneloneBinding {
  @NonNull
  public final LoadingStateView loadingStateView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ChannelOnePlayerWebView webView;

  public FragmentPlayerChanneloneBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingStateView loadingStateView, @NonNull Toolbar toolbar,
      @NonNull ChannelOnePlayerWebView webView) {
    this.loadingStateView = loadingStateView;
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
